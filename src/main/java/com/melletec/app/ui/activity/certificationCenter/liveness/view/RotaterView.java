/*
 * Draws one coloured arc whose sweep follows progress over max: onMeasure squares the view and
 * derives a thin stroke and the arc's bounds, and onDraw paints the arc from the top, clockwise.
 */
package com.melletec.app.ui.activity.certificationCenter.liveness.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RotaterView extends View {
    /** 圆环宽度 */
    private int strokeWidth = 0xffffffff;
    /** 当前进度 */
    private int progress = 0xa;
    /** 最大进度 */
    private int max = 0x64;
    /** 圆环颜色 */
    private int colour = Color.RED;
    private Paint paint = new Paint();
    private RectF rect = new RectF();

    public RotaterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxwidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxheight = MeasureSpec.getSize(heightMeasureSpec);
        int width = Math.min(maxwidth, maxheight);
        int height = Math.min(maxwidth, maxheight);
        setMeasuredDimension(width, height);
        // The stroke is one thirtieth of half the side, and the bounds are inset by it; a 300 view
        // gives stroke 5 and bounds from 5 to 295.
        strokeWidth = (Math.min(height, width) / 2) / 30;
        rect.set(strokeWidth, strokeWidth, height - strokeWidth, width
                - strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(colour);
        paint.setStyle(Paint.Style.STROKE);
        // With the defaults, progress 10 of max 100, the sweep is 36 degrees.
        canvas.drawArc(rect, -90, ((float) progress / max) * 360, false, paint);
        paint.reset();
    }

    /**
     * No invalidate here, so the new colour shows on the next redraw, such as one triggered by
     * setProgress.
     */
    public void setColour(int colour) {
        this.colour = colour;
    }
}
