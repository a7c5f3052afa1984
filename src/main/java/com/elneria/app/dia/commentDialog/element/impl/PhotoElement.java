/*
 * Shows the photo picker strip: a Gallery of chosen paths with a text line giving how many are
 * chosen and how many are left out of 10. Paths arrive from setPathsData, from the camera
 * controller's callback, and from an observer registered under a fixed key that is removed when
 * the view leaves the window. After every change, notifyBottomUpdate copies the adapter's list
 * into the static count and path fields, so other code can read the current selection without a
 * reference to this view.
 */
package com.elneria.app.dia.commentDialog.element.impl;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elneria.app.dia.commentDialog.NotifyObserver;
import com.elneria.app.dia.commentDialog.adapters.PhotoAdapter;
import com.elneria.app.dia.commentDialog.element.IViewOperate;
import com.elneria.app.dia.commentDialog.nativiepic.NativeCameraController;
import com.elneria.chat.R;

import java.util.ArrayList;
import java.util.List;

import org.incoding.mini.utils.DeviceUtil;

public class PhotoElement extends RelativeLayout implements IViewOperate {

    private LayoutInflater mInflater;
    Context mContext;

    private Gallery mListView;
    PhotoAdapter mAdapter;
    private TextView mBottomContent;
    static final String PHOLOACTION = "pholoaction";
    /**
     * Static, so shared by every instance and kept until the next update. Both fields mirror the
     * adapter's list.
     */
    public static int current_select_count = 0;
    public static List<String> current_select_paths = new ArrayList<String>();

    NativeCameraController.OnCameraDataGetterListener mCameraGetterlistener;

    public PhotoElement(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        initView();
        initData();
        // Order matters: initData's notifyBottomUpdate writes to the text view found in initView,
        // and setListener attaches to the adapter built in initData.
        setListener();
    }

    @Override
    public void initView() {
        View view = mInflater.inflate(getLayoutId(), null);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mListView = (Gallery) view.findViewById(R.id.dialog_photo_listview);
        ViewGroup.MarginLayoutParams layout = (ViewGroup.MarginLayoutParams) mListView.getLayoutParams();
        // Shifts the gallery left by half the screen width plus 45 dp. On a 1080 px wide screen
        // that is -540 px minus the 45 dp value in pixels. The context must be an Activity, or the
        // cast throws.
        layout.setMargins(
                -DeviceUtil.getScreenWidthAndHeight((Activity) mContext)[0] / 2 - DeviceUtil.dip2px(mContext, 45.0F), layout.topMargin,
                layout.rightMargin, layout.bottomMargin);
        mBottomContent = (TextView) view.findViewById(R.id.bottom_content);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {

        mAdapter = new PhotoAdapter(null, mContext, mListView);
        mListView.setAdapter(mAdapter);
        notifyBottomUpdate();
    }

    public void setPathsData(List<String> datas) {
        // Does nothing when 10 photos are already held. Otherwise the adapter's list is replaced
        // with datas.
        if (datas != null && mAdapter.getPhotos().size() != 10) {
            mAdapter.addPhotos2(datas);
            notifyBottomUpdate();
        }
    }

    public void setPathsData(String datas) {
        if (datas != null && mAdapter.getPhotos().size() != 10) {
            mAdapter.addPhoto(datas);
            // addPhoto doesn't notify, so the refresh is requested here.
            mAdapter.notifyDataSetChanged();
            notifyBottomUpdate();
        }
    }

    final void notifyBottomUpdate() {

        current_select_count = mAdapter.getPhotos().size();
        current_select_paths.clear();
        current_select_paths.addAll(mAdapter.getPhotos());
        // With 3 photos, the text is filled with 3 chosen and 7 left.
        mBottomContent.setText(mContext.getResources().getString(R.string.photo_select_has_lack, current_select_count,
                10 - current_select_count));
    }

    @Override
    public int getLayoutId() {
        return R.layout.zeze_fragement_photo;
    }

    @Override
    public void setListener() {
        registDataListener();
        mAdapter.setOnItemClickListener(new PhotoElementAdapterClickListener(this));
        mListView.setOnItemClickListener(new PhotoElementGalleryClickListener(this));
        NativeCameraController.getController((Activity) mContext).setOnCameraDataGetterListener(
                new NativeCameraController.OnCameraDataGetterListener() {
                    @Override
                    public void onGetPhone(String path) {
                        // The outside listener hears every camera path, even when the limit below
                        // turns that path away.
                        if (mCameraGetterlistener != null) {
                            mCameraGetterlistener.onGetPhone(path);
                        }
                        // At 10 photos the new path is dropped with a toast. Below that it is
                        // added and the count text is updated.
                        if (mAdapter.getPhotos().size() == 10) {
                            Toast.makeText(mContext,
                                    mContext.getResources().getString(R.string.photo_select_more_), Toast.LENGTH_SHORT).show();
                        } else {
                            mAdapter.addPhoto(path);
                            mAdapter.notifyDataSetChanged();
                            notifyBottomUpdate();

                        }
                    }
                });
    }

    public void setOnCameraDataComeListener(NativeCameraController.OnCameraDataGetterListener listener) {
        mCameraGetterlistener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the observer registered under the same key in setListener.
        NotifyObserver.getInstance().unRegistObserver(PHOLOACTION);

    }

    private void registDataListener() {

        NotifyObserver.getInstance().registObserver(PHOLOACTION, new PhotoElementObserver(this));

    }


}
