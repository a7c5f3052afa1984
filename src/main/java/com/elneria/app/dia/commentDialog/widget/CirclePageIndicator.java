/*
 * Draws one dot per page of a ViewPager, centred across the view, with the current page darker.
 * setViewPager must be called first; until then, or while the pager has no adapter, nothing is
 * drawn. It becomes the pager's page-change listener, and each page selection moves the dark dot
 * and redraws.
 */
package com.elneria.app.dia.commentDialog.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mCurrent;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // The current page is read here so the first draw is right before any page change happens.
        mCurrent = viewPager.getCurrentItem();
        // setOnPageChangeListener keeps a single listener, so one set earlier on this pager is
        // replaced.
        viewPager.setOnPageChangeListener(this);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        float radius = 3 * getResources().getDisplayMetrics().density;
        float step = radius * 4;
        // The row is centred. With radius 6px (3dp at density 2), step 24, 3 pages and width 300,
        // x is 126 and the dots sit at 126, 150 and 174.
        float x = (getWidth() - step * (count - 1)) / 2;
        for (int i = 0; i < count; i++) {
            // The current page gets a dark grey dot and the other pages light grey. With zero
            // pages the loop draws nothing.
            mPaint.setColor(i == mCurrent ? 0xFF666666 : 0xFFCCCCCC);
            canvas.drawCircle(x + step * i, getHeight() / 2f, radius, mPaint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrent = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
