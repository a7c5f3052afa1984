/*
 * Base view group that scrolls its content vertically by drag and fling. Subclasses lay out the
 * children and set contentHeight, and scrollTo clamps every scroll to the range from 0 to
 * contentHeight minus the view height. Once vertical movement passes the touch slop, the gesture
 * is taken from the children and the content follows the finger. On release, the content flings
 * with the tracked velocity, and computeScroll plays the fling out through scrollTo. A downward
 * scroll that reaches or passes the bottom calls onReachEnd.
 */
package com.elneria.app.presentation.view.widgets.internal;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/** Drag and fling scroll the content (0 .. contentHeight, set by the subclass's layout). */
public abstract class PLA_AbsListView extends ViewGroup {

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    protected int contentHeight;
    private final OverScroller scroller = new OverScroller(getContext());
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private final VelocityTracker velocity = VelocityTracker.obtain();
    private float lastY;

    public PLA_AbsListView(Context context) {
        super(context);
    }

    /** A scroll asked to go past the end. */
    protected abstract void onReachEnd();

    @Override
    public void scrollTo(int x, int y) {
        // max is 0 when the content is shorter than the view, so such content cannot scroll.
        int old = getScrollY(), max = Math.max(0, contentHeight - getHeight());
        super.scrollTo(0, Math.max(0, Math.min(y, max)));
        // Only downward requests that reach the bottom count. For example, with content 1500 and
        // height 1000, a request from 400 to 600 is clamped to 500 and onReachEnd fires.
        if (y > old && y >= max)
            onReachEnd();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
            // A new touch stops any running fling and starts a fresh velocity track.
            scroller.forceFinished(true);
            velocity.clear();
        }
        // Down and small moves are not intercepted, so taps still reach the children.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - lastY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        velocity.addMovement(ev);
        // lastY minus the current y means that moving the finger up scrolls the content down.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE)
            scrollBy(0, (int) (lastY - ev.getY()));
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            velocity.computeCurrentVelocity(1000);
            // The velocity is negated for the same reason. The fling may run up to contentHeight,
            // but scrollTo clamps each step to the real maximum.
            scroller.fling(0, getScrollY(), 0, (int) -velocity.getYVelocity(), 0, 0, 0, contentHeight);
            postInvalidateOnAnimation();
        }
        // Updated on every event, so each move scrolls only by the distance since the previous
        // event.
        lastY = ev.getY();
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
