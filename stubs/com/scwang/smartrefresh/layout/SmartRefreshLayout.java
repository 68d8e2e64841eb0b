// Stand-in for SmartRefreshLayout 1.0.x: a FrameLayout around its content (from XML). It has no
// pull-to-refresh; it calls the load-more listener when the content is scrolled, or pulled up,
// at its end, and stays loading until finishLoadmore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private boolean enableLoadmore = true, loading;
    private OnLoadmoreListener loadmoreListener;
    private View content;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content is the first list child, else the first child.
        content = getChildCount() > 0 ? getChildAt(0) : null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView || child instanceof AbsListView) {
                content = child;
                break;
            }
        }
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if (dy > 0 && !view.canScrollVertically(1)) loadmore();
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && content != null
                && downY - ev.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && !content.canScrollVertically(1)) loadmore();
        return super.dispatchTouchEvent(ev);
    }

    private void loadmore() {
        if (enableLoadmore && !loading && loadmoreListener != null) {
            loading = true;
            loadmoreListener.onLoadmore(this);
        }
    }

    /** Nothing to switch: this stand-in offers no pull-to-refresh. */
    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore(boolean success) {
        loading = false;
        return this;
    }
}
