/*
 * Wraps a StaggeredGridView in PullToRefreshBase. The pull can start only when the grid is
 * scrolled to the top, and the other methods pass straight through to the grid. onRefreshComplete
 * also re-arms the grid's load-more, so one call ends both a pull refresh and a load-more.
 */
package com.elneria.app.presentation.view.widgets.staggered.StaggeredGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import org.incoding.mini.ui.weiget.pullView.PullToRefreshBase;

public class PullToRefreshStaggeredGridView extends PullToRefreshBase<StaggeredGridView> {

    public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected StaggeredGridView createRefreshableView(Context context) {
        return new StaggeredGridView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        // A scroll of 0 means the top, because the grid's scrollTo never goes below 0.
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        getRefreshableView().onLoadmoreComplete();
    }

    public void setOnLoadmoreListener(StaggeredGridView.OnLoadmoreListener listener) {
        getRefreshableView().setOnLoadmoreListener(listener);
    }

    public void setOnScrollListener(StaggeredGridView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public int getFirstPosition() {
        return getRefreshableView().getFirstPosition();
    }

    /**
     * Clears only the rows. The grid makes them again on its next layout.
     */
    public void removeAllViewss() {
        getRefreshableView().removeAllViewss();
    }
}
