package org.incoding.mini.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elneria.app.account.NetworkChecker;
import com.elneria.app.dialog.ImageShowDialog;
import com.elneria.chat.R;
import com.jq.commont.bean.Bean_Item;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Builds and fills the rows of one wf_type for Base_ObtainAdapter, which hands it the Activity.
 */
public abstract class Base_ViewObtain implements ImageLoadingListener {

    protected View.OnClickListener mListener;
    protected Activity mActivity;
    protected ImageLoader mImageLoader = ImageLoader.getInstance();
    public ImageShowDialog mImgDialog;
    protected float maxWidth;
    protected int padding_nomal;

    public Base_ViewObtain(View.OnClickListener listener) {
        mListener = listener;
    }

    public abstract View createView(Object model, int position, View convertView, ViewGroup parent);

    public abstract void updateView(Object model, int position, View convertView);

    public void setActivity(Activity activity) {
        mActivity = activity;
        mImgDialog = new ImageShowDialog(activity);
        padding_nomal = (int) (10 * activity.getResources().getDisplayMetrics().density);
        // Rows have padding_nomal on both sides (zz_listitem_nomal_huati_top).
        maxWidth = activity.getResources().getDisplayMetrics().widthPixels - 2 * padding_nomal;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public View getView(int layoutId) {
        return LayoutInflater.from(mActivity).inflate(layoutId, null);
    }

    /**
     * Tags the author area, circle name, report and delete buttons with the item for the screen's
     * listener; the delete button shows only on the user's own topic, a follow button only on
     * others' topics and only where the obtain listens to it.
     */
    protected void updateUserInfo(Bean_Item item, View row) {
        row.findViewById(R.id.listitem_user_info_content).setTag(item);
        row.findViewById(R.id.userIcon).setTag(item);
        row.findViewById(R.id.item_table_name).setTag(item);
        row.findViewById(R.id.zz_jubao).setTag(item);
        NetworkChecker checker = NetworkChecker.getInstance();
        boolean own = checker.isLogin() && item.getAuthorid().equals(checker.getUser().getUid());
        View delete = row.findViewById(R.id.zz_item_del_btn);
        delete.setTag(item);
        delete.setOnClickListener(mListener);
        delete.setVisibility(own ? View.VISIBLE : View.GONE);
        View follow = row.findViewById(R.id.zz_item_guanzhu_btn);
        if (follow != null) {
            follow.setVisibility(!own && follow.hasOnClickListeners() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
