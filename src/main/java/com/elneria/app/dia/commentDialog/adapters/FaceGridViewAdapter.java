/*
 * Grid adapter over a list of face codes that shows each code's drawable from FaceImgLibrary in an
 * ImageView cell. The item at a position is the code string itself, which FacePagerAdapter reads
 * back through getItemAtPosition to report clicks.
 */
package com.elneria.app.dia.commentDialog.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elneria.app.dia.commentDialog.FaceImgLibrary;

import java.util.List;

public class FaceGridViewAdapter extends BaseAdapter {

    private final List<String> mKeys;
    private final Context mContext;

    public FaceGridViewAdapter(List<String> keys, Context context) {
        mKeys = keys;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mKeys.size();
    }

    @Override
    public Object getItem(int position) {
        return mKeys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes any recycled view is one of the ImageViews this adapter made.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            // Cells are 36dp tall and fill the column width, with the face centred without scaling
            // up.
            int size = (int) (36 * mContext.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        // The code must be in the library, because a missing one yields a null Integer that cannot
        // unbox to a resource id.
        imageView.setImageResource(FaceImgLibrary.getInstance().getAllFacesByMap().get(mKeys.get(position)));
        return imageView;
    }

    /**
     * Gets the clicked face code. This adapter never calls it; FacePagerAdapter does.
     */
    public interface OnFaceClickListener {
        void onClickFace(String faceKey);
    }
}
