/*
 * Grows a header label by changing its layout height as the finger drags down at the top of the
 * list. On release it either holds the header at threshold and calls onRefresh, or collapses it.
 * The footer is added on the first setAdapter, and loading goes through startLoadMore, reached
 * either by scrolling to the end or by tapping the footer label. The refreshing and loading flags
 * stop each action from starting twice and block loading during a refresh; the caller clears them
 * with stopRefresh and stopLoadMore.
 */
package com.raldanix.android.myview.smoothlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raldanix.android.myview.listview.ScreenView;

/**
 * ListView with a pull-to-refresh header (always list position 0) and a load-more footer (always
 * the last position). Pulling the header down far enough calls onRefresh; reaching the end of the
 * list calls onLoadMore. Each stays busy until stopRefresh / stopLoadMore.
 */
public class SmoothListView extends ListView implements AbsListView.OnScrollListener {
    private ISmoothListViewListener listener;
    private boolean refreshEnable = true, loadMoreEnable = true;
    private boolean refreshing, loading;
    private final TextView headerText, footerText;
    private final FrameLayout footer;
    private boolean footerAdded;
    private final int threshold;
    /**
     * -1 means no touch is in progress; a move then uses its own position as the start.
     */
    private float lastY = -1;

    public interface ISmoothListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public SmoothListView(Context context) {
        this(context, null);
    }

    public SmoothListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = ScreenView.dp2px(context, 60);
        FrameLayout header = new FrameLayout(context);
        headerText = label(context);
        // Starts at height 0, so the header takes no space until it is pulled.
        header.addView(headerText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
        // Not selectable, so taps on the header are not treated as item clicks.
        addHeaderView(header, null, false);
        footer = new FrameLayout(context);
        footerText = label(context);
        footer.addView(footerText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, threshold * 3 / 4));
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        super.setOnScrollListener(this);
        // Load-more starts off, with the footer label hidden until setLoadMoreEnable(true).
        setLoadMoreEnable(false);
    }

    private static TextView label(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#7D7D7D"));
        return tv;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, after any headers the caller added.
        if (!footerAdded) {
            addFooterView(footer, null, false);
            footerAdded = true;
        }
        super.setAdapter(adapter);
    }

    public void setSmoothListViewListener(ISmoothListViewListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
        if (!enable) setHeaderHeight(0);
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        footerText.setVisibility(enable ? VISIBLE : GONE);
        // Keeps the label in step with a load already in progress when the setting is toggled.
        footerText.setText(loading ? "正在加载..." : "查看更多");
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footerText.setText("查看更多");
    }

    private void setHeaderHeight(int height) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) headerText.getLayoutParams();
        // Clamped at 0 because upward drags pass a smaller height through a negative dy.
        lp.height = Math.max(0, height);
        headerText.setLayoutParams(lp);
        if (refreshing) headerText.setText("正在刷新...");
        else headerText.setText(height >= threshold ? "松开刷新" : "下拉刷新");
    }

    private void startLoadMore() {
        if (!loadMoreEnable || loading || refreshing) return;
        loading = true;
        footerText.setText("正在加载...");
        if (listener != null) listener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While refreshing, the header stays at threshold and touches go straight to the list.
        if (!refreshEnable || refreshing) return super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) lastY = ev.getRawY();
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = headerText.getLayoutParams().height;
                // The header grows on a downward drag at the top, or follows any drag while it is
                // open, so it can also shrink.
                if (getFirstVisiblePosition() == 0 && (dy > 0 || height > 0)) {
                    // Finger travel is divided by 1.8 for resistance: 90 px down adds 50 px of
                    // height.
                    setHeaderHeight(height + (int) (dy / 1.8f));
                    setSelection(0);
                    // Consuming the move stops the list from scrolling while the header resizes;
                    // setSelection(0) keeps the header at the top.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (headerText.getLayoutParams().height >= threshold) {
                    refreshing = true;
                    // Snaps to threshold while refreshing, whatever height was pulled.
                    setHeaderHeight(threshold);
                    if (listener != null) listener.onRefresh();
                } else {
                    setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only when the list is longer than the screen, so a short list does not load by itself.
        if (visibleItemCount < totalItemCount && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // onScroll fires many times at the end, and startLoadMore ignores the repeats while
            // loading is set.
            startLoadMore();
        }
    }
}
