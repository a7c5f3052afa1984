/*
 * Splits the list of face codes into pages of twenty. Each page is a seven-column GridView backed
 * by a FaceGridViewAdapter over that page's slice. Item clicks from every grid come back to this
 * adapter, which passes the clicked code to the listener, if one is set.
 */
package com.elneria.app.dia.commentDialog.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.List;

public class FacePagerAdapter extends PagerAdapter implements AdapterView.OnItemClickListener {

    private static final int PAGE_SIZE = 20;
    private final List<String> mKeys;
    private final Context mContext;
    private FaceGridViewAdapter.OnFaceClickListener mListener;

    public FacePagerAdapter(List<String> keys, Context context) {
        mKeys = keys;
        mContext = context;
    }

    public void setOnFaceClickListener(FaceGridViewAdapter.OnFaceClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        // Ceiling division gives the page count: 20 codes make 1 page, 21 make 2, and 0 make 0.
        return (mKeys.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView grid = new GridView(mContext);
        grid.setNumColumns(7);
        grid.setAdapter(new FaceGridViewAdapter(
                mKeys.subList(position * PAGE_SIZE, Math.min(mKeys.size(), (position + 1) * PAGE_SIZE)), mContext));
        grid.setOnItemClickListener(this);
        // The pager expects the page view to be added to the container here, and the grid is
        // returned as its key so isViewFromObject can match it by identity.
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListener != null) {
            // The item at the position is the code string from FaceGridViewAdapter.getItem. With
            // no listener set, the click is dropped.
            mListener.onClickFace((String) parent.getItemAtPosition(position));
        }
    }
}
