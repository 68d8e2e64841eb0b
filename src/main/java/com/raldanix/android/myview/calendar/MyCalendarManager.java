package com.raldanix.android.myview.calendar;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid of spanCount columns that does not scroll itself, so the whole month shows inside the
 * page's own scroll view.
 */
public class MyCalendarManager extends GridLayoutManager {

    public MyCalendarManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
