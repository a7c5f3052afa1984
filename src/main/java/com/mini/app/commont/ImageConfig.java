/*
 * Shared Universal Image Loader display options: each preset shows one placeholder drawable while
 * loading, for an empty URI and on failure, and keeps loaded images in memory.
 */
package com.mini.app.commont;

import com.elneria.chat.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageConfig {

    public static final DisplayImageOptions zz_list_user_icon = options(R.drawable.zz_placeholder_icon);
    /**
     * These presets use the same placeholder and settings, so they behave alike though they are
     * separate objects.
     */
    public static final DisplayImageOptions zz_list_img_huaticontent = options(R.drawable.zz_placeholder_img);
    public static final DisplayImageOptions zz_list_img_default = options(R.drawable.zz_placeholder_img);
    public static final DisplayImageOptions zz_list_img_user_bg = options(R.drawable.zz_placeholder_img);

    private static DisplayImageOptions options(int placeholder) {
        return new DisplayImageOptions.Builder().showImageOnLoading(placeholder).showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder).cacheInMemory(true).build();
    }
}
