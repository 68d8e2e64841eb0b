/*
 * Paints a one-pixel grey line at the bottom of every laid-out cell after the cells themselves
 * have drawn.
 */
package com.raldanix.android.myview.calendar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin grey line under each cell. It takes no space.
 */
public class CalendarDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public CalendarDecoration() {
        paint.setColor(Color.parseColor("#E5E5E5"));
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are walked, so only the cells currently laid out get a line.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The strip covers the last pixel row inside the child, from bottom minus one to
            // bottom, so it sits over the cell's content instead of adding a gap.
            c.drawRect(child.getLeft(), child.getBottom() - 1, child.getRight(), child.getBottom(), paint);
        }
    }
}
