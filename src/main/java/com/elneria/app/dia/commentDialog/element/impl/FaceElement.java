/*
 * Builds the emoticon panel: a ViewPager whose adapter is made from every face key in the face
 * library, with a circle page indicator bound to that pager. The constructor runs view lookup,
 * data binding and listener setup in that order, because the adapter needs the pager and the
 * listener is attached to the adapter.
 */
package com.elneria.app.dia.commentDialog.element.impl;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.elneria.app.dia.commentDialog.FaceImgLibrary;
import com.elneria.app.dia.commentDialog.adapters.FaceGridViewAdapter;
import com.elneria.app.dia.commentDialog.adapters.FacePagerAdapter;
import com.elneria.app.dia.commentDialog.element.IViewOperate;
import com.elneria.app.dia.commentDialog.widget.CirclePageIndicator;
import com.elneria.chat.R;

public class FaceElement extends RelativeLayout implements IViewOperate {

    private View mView;
    private ViewPager mFaceViewPager;
    private CirclePageIndicator indicator;
    private LayoutInflater mInflater;
    private Context mContext;
    private FacePagerAdapter mPagerAdapter;
    FaceGridViewAdapter.OnFaceClickListener mClickListener;

    public FaceElement(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        // initView must come first, because initData uses the pager and indicator it finds, and
        // setListener uses the adapter that initData creates.
        initView();
        initData();
        setListener();
    }


    @Override
    public void initView() {

        // Inflated without a parent and then added to fill this layout, so the findViewById calls
        // below search the inflated tree.
        mView = mInflater.inflate(getLayoutId(), null);
        addView(mView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mFaceViewPager = (ViewPager) findViewById(R.id.comment_viewpager_face);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
    }

    @Override
    public void initData() {

        mPagerAdapter = new FacePagerAdapter(FaceImgLibrary.getInstance().getAllFaceKeys(), mContext);
        mFaceViewPager.setAdapter(mPagerAdapter);
        indicator.setViewPager(mFaceViewPager);

    }

    @Override
    public void setListener() {
        // Face clicks from the pager adapter go to a listener object that holds this element.
        mPagerAdapter.setOnFaceClickListener(new FaceClickListener(this));
    }

    public void setOnFaceClickListener(FaceGridViewAdapter.OnFaceClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.zeze_fragement_face;
    }

}
