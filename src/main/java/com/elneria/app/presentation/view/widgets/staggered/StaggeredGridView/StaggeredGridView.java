/*
 * Lays adapter rows out in two equal columns, placing each new row under whichever column is
 * shorter. A full-width footer goes below the taller column. Adapter changes mark the views dirty,
 * and the next onMeasure fetches a view for each position, passing the view at that index as
 * convertView, and drops any extras. onLayout sets contentHeight for the scrolling base. Reaching
 * the bottom calls the load-more listener once, until onLoadmoreComplete re-arms it. setFooterView
 * must run before the first measure, and both listeners must be set before scrolling, since they
 * are used unchecked.
 */
package com.elneria.app.presentation.view.widgets.staggered.StaggeredGridView;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListAdapter;

import com.elneria.app.presentation.view.widgets.internal.PLA_AbsListView;

import java.util.ArrayList;
import java.util.List;

/** Adapter rows in two columns (each to the shorter one), a full-width footer under them. */
public class StaggeredGridView extends PLA_AbsListView {

    public interface OnLoadmoreListener {
        void onLoadmore();
    }

    public interface OnScrollListener {
        void onScroll(float delta, boolean isRunning);
    }

    private final List<View> items = new ArrayList<View>();
    private ListAdapter adapter;
    private View footer;
    /**
     * dirty means rows must be fetched again on the next measure. endReported means load-more has
     * been requested and not yet completed.
     */
    private boolean dirty, endReported;
    private OnLoadmoreListener loadmoreListener;
    private OnScrollListener scrollListener;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Only marks the rows and requests a layout. The views themselves are refreshed in
            // onMeasure.
            dirty = true;
            requestLayout();
        }
    };

    public StaggeredGridView(Context context) {
        super(context);
    }

    public void setAdapter(ListAdapter listAdapter) {
        // Unregistering stops the old adapter's changes from relayouting this view.
        if (adapter != null)
            adapter.unregisterDataSetObserver(observer);
        adapter = listAdapter;
        adapter.registerDataSetObserver(observer);
        removeAllViewss();
        // New data starts from the top.
        scrollTo(0, 0);
    }

    public void setFooterView(View view) {
        footer = view;
        addView(view);
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public int getFirstPosition() {
        int i = 0;
        // Finds the first row, in adapter order, whose bottom lies below the scroll position. It
        // stops at the last row and returns 0 when the grid is empty. For example, with bottoms
        // 300 and 200 and scroll 250, the result is 0.
        while (i < items.size() - 1 && items.get(i).getBottom() <= getScrollY())
            i++;
        return i;
    }

    /** Drops the rows' views; the next layout makes them again. */
    public void removeAllViewss() {
        // The footer is not in items, so it stays.
        for (View v : items)
            removeView(v);
        items.clear();
        dirty = true;
        requestLayout();
    }

    void onLoadmoreComplete() {
        endReported = false;
    }

    @Override
    protected void onReachEnd() {
        // An empty grid never asks for more.
        if (!endReported && !items.isEmpty()) {
            endReported = true;
            loadmoreListener.onLoadmore();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t - oldt is positive when scrolling down.
        scrollListener.onScroll(t - oldt, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Fetches views only when dirty; otherwise the existing views are just remeasured.
        for (int i = 0; dirty && i < adapter.getCount(); i++) {
            View old = i < items.size() ? items.get(i) : null, v = adapter.getView(i, old, this);
            if (v != old) {
                removeViewInLayout(old);
                if (old != null)
                    items.set(i, v);
                else
                    items.add(v);
                // addViewInLayout avoids another requestLayout during measure. -1 appends after
                // the existing children.
                addViewInLayout(v, -1, v.getLayoutParams() != null ? v.getLayoutParams() : generateDefaultLayoutParams(),
                        true);
            }
        }
        // Trims views beyond the adapter's new count, starting from the end.
        while (dirty && items.size() > adapter.getCount())
            removeViewInLayout(items.remove(items.size() - 1));
        dirty = false;
        for (View v : items)
            v.measure(MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.EXACTLY), free);
        footer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), free);
        setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int half = (r - l) / 2;
        int[] column = new int[2];
        for (View v : items) {
            // Ties go to column 0. For example, heights 300, 200 and 150 put row 0 left at 0, row
            // 1 right at 0, and row 2 right at 200, since 200 < 300.
            int c = column[1] < column[0] ? 1 : 0;
            v.layout(c * half, column[c], c * half + half, column[c] + v.getMeasuredHeight());
            column[c] += v.getMeasuredHeight();
        }
        // The footer sits under the taller column, and its height is added to contentHeight so
        // scrolling can reach it.
        contentHeight = Math.max(column[0], column[1]);
        footer.layout(0, contentHeight, r - l, contentHeight + footer.getMeasuredHeight());
        contentHeight += footer.getMeasuredHeight();
        // With y equal to the current scroll, this clamps to the new height without triggering
        // onReachEnd.
        scrollTo(0, getScrollY());
    }
}
