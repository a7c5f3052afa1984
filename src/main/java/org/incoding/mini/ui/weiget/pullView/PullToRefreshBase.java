/*
 * Stacks a zero-height text header above a content view that the subclass creates. While the
 * subclass reports it ready, a downward drag is taken from the content and grows the header by
 * half the finger travel. Letting go past the threshold keeps the header open and calls the
 * listener until onRefreshComplete collapses it; a shorter release collapses it at once.
 */
package org.incoding.mini.ui.weiget.pullView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Pulling the view down from its top opens a "last updated" header; letting go past 60dp refreshes. */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final TextView header;
    private final T refreshableView;
    private final int touchSlop, threshold;
    private Mode mode;
    private OnRefreshListener<T> listener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        // Zero height hides the header until a pull, and setHeaderHeight later resizes it through
        // these layout params.
        addView(header, LayoutParams.MATCH_PARENT, 0);
        refreshableView = createRefreshableView(context);
        addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The pull needed to refresh, in pixels: 60dp, which is 120px at density 2.
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
    }

    protected abstract T createRefreshableView(Context context);

    protected abstract boolean isReadyForPull();

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        header.setText(label);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = height;
        header.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
            downY = ev.getY();
        // Only a move is intercepted, and only with mode PULL_FROM_START, no refresh running and
        // more than the touch slop of downward travel since the last down. Mode starts null, so
        // nothing is intercepted until setMode is called.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && mode == Mode.PULL_FROM_START && !refreshing
                && isReadyForPull() && ev.getY() - downY > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Half the downward finger travel, never negative: a 300px drag gives 150, which passes a
        // 120px threshold.
        int pulled = (int) Math.max(0, ev.getY() - downY) / 2;
        refreshing = ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= threshold;
        // A release past the threshold parks the header at threshold height, and a move makes it
        // follow the drag. A shorter release, or any other action such as cancel, collapses it to
        // 0.
        setHeaderHeight(refreshing ? threshold : ev.getActionMasked() == MotionEvent.ACTION_MOVE ? pulled : 0);
        if (refreshing)
            listener.onRefresh(this);
        return true;
    }
}
