package com.raldanix.android.myview.sectionedlist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView for a SectionedBaseAdapter. The header of the section at the top stays pinned while
 * its rows scroll under it, and is pushed up by the next header. Scrolling to the bottom asks the
 * listener for more.
 */
public class UpLoadPinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {
    private SectionedBaseAdapter adapter;
    private OnLoadingMoreListener loadingMoreListener;
    private View pinned;
    private boolean showPinned;
    private float pinnedOffset;

    public interface OnLoadingMoreListener {
        void OnLoadingMore();
    }

    public UpLoadPinnedHeaderListView(Context context) {
        this(context, null);
    }

    public UpLoadPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = (SectionedBaseAdapter) adapter;
        pinned = null;
        showPinned = false;
        super.setAdapter(adapter);
    }

    public void setLoadingMoreListener(OnLoadingMoreListener listener) {
        this.loadingMoreListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && loadingMoreListener != null && getCount() > 0
                && getLastVisiblePosition() == getCount() - 1) {
            loadingMoreListener.OnLoadingMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (adapter == null || adapter.getCount() == 0 || firstVisibleItem >= adapter.getCount()
                || getChildCount() == 0) {
            showPinned = false;
            return;
        }
        // No pinned copy while the real header is the top row and fully in view.
        if (adapter.isSectionHeader(firstVisibleItem) && getChildAt(0).getTop() >= 0) {
            showPinned = false;
            return;
        }
        // The one pinned view is rebound to the top section each time.
        pinned = adapter.getSectionHeaderView(adapter.getSectionForPosition(firstVisibleItem), pinned, this);
        pinned.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinned.layout(0, 0, pinned.getMeasuredWidth(), pinned.getMeasuredHeight());
        showPinned = true;
        pinnedOffset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (adapter.isSectionHeader(firstVisibleItem + i)) {
                int top = getChildAt(i).getTop();
                if (top < pinned.getMeasuredHeight()) pinnedOffset = top - pinned.getMeasuredHeight();
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showPinned) {
            canvas.save();
            canvas.translate(0, pinnedOffset);
            pinned.draw(canvas);
            canvas.restore();
        }
    }
}
