package com.raldanix.android.ui.adapter.home;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raldanix.android.myview.listview.ScreenView;

/**
 * Even gaps between the cards of the two-column hot recommendation grid.
 */
public class HotDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int gap = ScreenView.dp2px(view.getContext(), 4);
        outRect.set(gap, gap, gap, gap);
    }
}
