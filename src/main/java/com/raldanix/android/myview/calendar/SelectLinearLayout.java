/*
 * A LinearLayout that, when marked selected, draws a red ring behind its content; the calendar's
 * date cells use it to show a chosen day. setSelect stores the flag and invalidates the view so
 * onDraw runs again with the new state.
 */
package com.raldanix.android.myview.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

public class SelectLinearLayout extends LinearLayout {
    public boolean isSelect = false;
    public SelectLinearLayout(Context context) {
        super(context);
        // LinearLayout normally skips onDraw when it has no background; turning that off lets the
        // ring be drawn.
        setWillNotDraw(false);
    }

    public SelectLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public SelectLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        if(isSelect) {
            int w = getWidth();
            int h = getHeight();
            Log.e("yjz",w+","+h);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.BLUE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(Color.parseColor("#ff0000"));
            // A centred circle whose radius is half the width minus 10 px, so its size follows the
            // width only; it is drawn before the children, which therefore appear on top.
            canvas.drawCircle(w / 2, h / 2,w/2-10, paint);
        }
        super.onDraw(canvas);
    }
    public void setSelect(boolean b) {
        isSelect = b;
        invalidate();
    }
}
