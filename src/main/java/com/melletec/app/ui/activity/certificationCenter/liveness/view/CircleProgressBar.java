/*
 * Draws a progress ring: onMeasure forces a square view and sizes the stroke and radius from it,
 * and onDraw paints a full black ring with a coloured arc over it, starting at the top and sized
 * by progress over max. setProgress redraws at once, while setMax takes effect only on the next
 * draw.
 */
package com.melletec.app.ui.activity.certificationCenter.liveness.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.melletec.app.R;

public class CircleProgressBar extends View {
    /**
     * 当前进度
     */
    private int progress = 100;
    /**
     * 最大进度
     */
    private int max = 100;
    /**
     * 圆环宽度
     */
    private int strokeWidth = 20;

    /**
     * 圆的半径
     */
    private int radius = 75;

    SweepGradient sweepGradient = null;

    private Paint paint = new Paint();
    private RectF rect = new RectF();
    private final TextPaint textPaint = new TextPaint();
    private Bitmap circleBitmap;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        circleBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.circle);
        sweepGradient = new SweepGradient(getWidth() / 2, getHeight() / 2,
                new int[]{0xfffe9a8e, 0xff3fd1e4, 0xffdc968e},
                null);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Redraws at once; the value is not clamped to the range 0 to max.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxwidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxheight = MeasureSpec.getSize(heightMeasureSpec);
        // Forces a square of the smaller side, then scales the default stroke (20) and radius (75)
        // in proportion, afresh on every pass, so a zero-size pass leaves nothing zero behind.
        // For example, 300x300 gives 150*20/95 = 31 and 150*75/95 = 118. Multiplying before
        // dividing keeps the integer precision.
        int width = Math.min(maxwidth, maxheight);
        int height = Math.min(maxwidth, maxheight);
        int temp = 75 + 20;
        strokeWidth = (Math.min(height, width) / 2) * 20 / temp;
        radius = (Math.min(height, width) / 2) * 75 / temp;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画圆
        paint.setAntiAlias(true); // 设置画笔为抗锯齿
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK); // 设置画笔颜色
        paint.setStrokeWidth(strokeWidth); // 线宽
        paint.setStyle(Paint.Style.STROKE);
        // The centre sits at radius plus stroke from the top-left corner; at 300x300, with stroke
        // 31 and radius 118, that is 149, so the ring's outer edge lands at 149 plus 118 plus
        // 15.5, about 282.
        canvas.drawCircle(radius + strokeWidth, radius + strokeWidth, radius,
                paint); // 画出圆环

        paint.setColor(0xff3fd1e4);
        rect.set(strokeWidth, strokeWidth, (radius * 2 + strokeWidth),
                (radius * 2 + strokeWidth));
        // The sweep starts at 12 o'clock (-90 degrees) and runs clockwise; progress 25 of max 100
        // gives 90 degrees. Max must not be zero.
        canvas.drawArc(rect, -90, ((float) progress / max) * 360, false, paint); // 根据进度画圆弧
        // Reset clears the paint for the next pass; every attribute used is set again at the top
        // of onDraw.
        paint.reset();
    }
}
