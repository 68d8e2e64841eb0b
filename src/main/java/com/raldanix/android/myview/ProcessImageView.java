package com.raldanix.android.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Upload overlay: darkens the part of the image not yet uploaded and shows the percentage.
 * Progress runs from 0 to 100.
 */
public class ProcessImageView extends ImageView {
    private float progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProcessImageView(Context context) {
        super(context);
    }

    public ProcessImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        // The covered part shrinks from the top as the upload goes on.
        paint.setColor(Color.parseColor("#99000000"));
        canvas.drawRect(0, h * progress / 100f, w, h, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(h / 6f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText((int) progress + "%", w / 2f, h / 2f, paint);
    }
}
