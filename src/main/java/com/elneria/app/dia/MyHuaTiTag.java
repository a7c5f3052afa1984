/*
 * Holds the views of one my-topic or my-reply row as public fields, with no behaviour of its own:
 * time, title and content, the owning circle, praise and reply counts, and the top source.
 */
package com.elneria.app.dia;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of a my-topic / my-reply row (MyHuaTiItemObtain, MyInviteItemObtain).
 */
public class MyHuaTiTag {
    public TextView ht_timer_tv;
    public ImageView ht_timer_img;
    public LinearLayout ht_content_contaienr_ll;
    public RelativeLayout ht_contant_container;
    public TextView ht_title_content_tv;
    public ImageView ht_icon_iv;
    public TextView ht_content;
    public RelativeLayout ht_belong_container;
    public TextView ht_belong_info;
    public RelativeLayout ht_zan_pin_container;
    public TextView ht_zan_count_tv;
    public TextView ht_discuss_count_tv;
    public LinearLayout ht_top_container;
    public TextView ht_top_souce;
}
