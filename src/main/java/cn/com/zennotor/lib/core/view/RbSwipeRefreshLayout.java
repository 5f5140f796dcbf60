/*
 * A SwipeRefreshLayout that lets a listener decide whether the child can scroll up. It gives up
 * interception once a finger moves sideways past touchSlop, and reports damped downward pull
 * distances to a TopPullListener. downX is set in onInterceptTouchEvent and downY in onTouchEvent.
 * The pulling flag ties a series of MOVE events to one pull until ACTION_UP clears it.
 */
package cn.com.zennotor.lib.core.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RbSwipeRefreshLayout extends SwipeRefreshLayout {

    private ChildScrollUpListener childScrollUpListener;
    private TopPullListener topPullListener;

    private float downX;
    private float downY = 0f;
    private Boolean pulling = false;
    private int touchSlop;

    public RbSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public RbSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A horizontal movement threshold of 1/15 of the screen width, e.g. 72px on a 1080px-wide
        // screen.
        touchSlop = context.getResources().getDisplayMetrics().widthPixels / 15;
    }

    public void setChildScrollUpListener(ChildScrollUpListener listener) {
        childScrollUpListener = listener;
    }

    public void setTopPullListener(TopPullListener listener) {
        topPullListener = listener;
    }

    @Override
    public boolean canChildScrollUp() {
        // Without a listener the platform's default check is used; with one, the listener alone
        // decides whether a pull may start a refresh.
        if (childScrollUpListener == null) {
            return super.canChildScrollUp();
        } else {
            return childScrollUpListener.canChildScrollUp();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the copy's x is read; downX is the reference for the sideways test in the
                // MOVE branch.
                MotionEvent copy = MotionEvent.obtain(ev);
                downX = copy.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                // Past the slop this layout stops intercepting, so a horizontally scrolling child
                // keeps the gesture.
                if (Math.abs(x - downX) > touchSlop) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The first MOVE of a pull records its y as the start, but only while this view's
                // scroll offset is 0; otherwise the event goes to the platform handling unchanged.
                if (! pulling) {
                    if (this.getScrollY() == 0) {
                        downY = ev.getY();
                    } else {
                        break;
                    }
                }
                // The distance is damped to 60%, so a 100px drag reports 60. A negative value,
                // from moving above the start point, is not reported and leaves pulling as it was.
                int delta = (int)((ev.getY() - downY) * 0.6);
                if (delta >= 0) {
                    pulling = true;
                    if (topPullListener != null) {
                        topPullListener.onPull(delta);
                    }
                } else {
                    break;
                }

                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
                // Clearing pulling makes the next pull record a fresh start y; onRelease gets the
                // same 60% distance as onPull and is skipped when the finger ends above the start.
                pulling = false;
                if (topPullListener != null) {
                    int dy = (int)((ev.getY() - downY) * 0.6);
                    if (dy >= 0) {
                        topPullListener.onRelease(dy);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public static interface ChildScrollUpListener {
        boolean canChildScrollUp();
    }

    /**
     * onPull is called on each qualifying MOVE with the damped distance so far, and onRelease at
     * ACTION_UP when that distance is not negative.
     */
    public static interface TopPullListener {
        void onPull(int deltaY);
        void onRelease(int deltaY);
    }
}
