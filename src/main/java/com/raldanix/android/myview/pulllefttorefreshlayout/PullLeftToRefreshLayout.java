/*
 * Lets the user drag past the right end of the single child. Interception starts the pull on a
 * qualifying move. onTouchEvent then shifts the child left by half the finger travel. Lifting the
 * finger springs the child back and calls the listener if the pull went far enough.
 * onInterceptTouchEvent and onTouchEvent share downX and pulling, and downX is reset to the point
 * where the pull begins, so travel is measured from there.
 */
package com.raldanix.android.myview.pulllefttorefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.raldanix.android.myview.listview.ScreenView;

/**
 * Wraps one horizontal list. When the list is at its right end and the user keeps pulling left
 * past a threshold, the content springs back and the listener gets onRefresh(this).
 */
public class PullLeftToRefreshLayout extends FrameLayout {
    private OnRefreshListener onRefreshListener;
    private final int touchSlop;
    private final int threshold;
    private float downX, downY;
    private boolean pulling;

    public interface OnRefreshListener {
        void onRefresh(View view);
    }

    public PullLeftToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullLeftToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The release check compares the halved offset with this value, so the finger must travel
        // twice this far.
        threshold = ScreenView.dp2px(context, 60);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    private View content() {
        return getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Take over only a mostly horizontal leftward drag once the list cannot scroll on.
                if (content() != null && -dx > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
                        && !content().canScrollHorizontally(1)) {
                    pulling = true;
                    downX = ev.getX();
                    // Stops ancestors such as a vertical scroll view from taking the gesture away
                    // mid-pull.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Returning true routes the rest of the gesture to onTouchEvent.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling || content() == null) {
            return super.onTouchEvent(ev);
        }
        // Rightward travel is clamped to 0 and the rest is halved: a finger 80 px left of downX
        // gives dx of -40.
        float dx = Math.min(0, ev.getX() - downX) / 2;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                content().setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // The spring-back runs on both up and cancel, but only up can trigger a refresh.
                content().animate().translationX(0).setDuration(200).start();
                if (ev.getAction() == MotionEvent.ACTION_UP && -dx >= threshold && onRefreshListener != null) {
                    onRefreshListener.onRefresh(this);
                }
                break;
        }
        return true;
    }
}
