/*
 * Static helpers for screen size, view measurement, pixel unit conversion, text measurement and
 * color replacement in bitmaps. measureSize makes the usual onMeasure choice: it takes the exact
 * spec size, or else the preferred size plus padding along one axis, capped by the spec under
 * AT_MOST. replaceColor works on an ARGB_8888 copy, so the source bitmap is left unchanged. The
 * text helpers build a new anti-aliased Paint on each call and measure at the given size in
 * pixels.
 */
package com.melletec.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 显示工具类
 */
public final class DisplayUtils {
    /**
     * These reuse LinearLayout's constants, so callers can pass a layout's orientation directly.
     */
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    public static int[] getScreenSize(Activity context) {
        /* 得到屏幕大小 */
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Returned as {width, height} in pixels.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * pedding is read as four ints: indices 0 and 2 are added for HORIZONTAL, 1 and 3 for
     * VERTICAL, and null adds nothing. Example: AT_MOST 100, preferred 80, HORIZONTAL with
     * {10,0,30,0} gives 80+40=120, capped to 100.
     */
    public static int measureSize(int measureSpec, int orientation, int preferredSize,
                                  int[] pedding) {
        int result = 0;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case View.MeasureSpec.EXACTLY:
                result = specSize;
                break;
            // UNSPECIFIED and AT_MOST both start from the preferred size; any orientation other
            // than the two constants adds no padding.
            case View.MeasureSpec.UNSPECIFIED:
            case View.MeasureSpec.AT_MOST:
            default:
                result = preferredSize;
                if (orientation == HORIZONTAL) {
                    if (pedding != null) {
                        result += (pedding[0] + pedding[2]);
                    }
                } else if (orientation == VERTICAL) {
                    if (pedding != null) {
                        result += (pedding[1] + pedding[3]);
                    }
                }
                if (specMode == View.MeasureSpec.AT_MOST) {
                    result = Math.min(result, specSize);
                }
                break;
        }
        return result;
    }

    public static Bitmap replaceColor(Bitmap src, int fromColor, int targetColor, int delta) {
        // A mutable copy; pixels are read from src, which holds the same pixels as the copy.
        Bitmap bmp = src.copy(Bitmap.Config.ARGB_8888, true);
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] pixArray = new int[w * h];
        src.getPixels(pixArray, 0, w, 0, 0, w, h);
        int fromR = Color.red(fromColor);
        int fromG = Color.green(fromColor);
        int fromB = Color.blue(fromColor);
        int targetR = Color.red(targetColor);
        int targetG = Color.green(targetColor);
        int targetB = Color.blue(targetColor);
        float[] cacheHsv = new float[3];
        Color.RGBToHSV(targetR, targetG, targetB, cacheHsv);
        float targetH = cacheHsv[0];//将目标色相关信息计算出来
        float targetS = cacheHsv[1];
        float targetV = cacheHsv[2];
        for (int pos = 0; pos < pixArray.length; pos++) {
            int color = pixArray[pos];
            // An exact ARGB match is replaced by targetColor as a whole, including its alpha.
            if (color == fromColor) {
                pixArray[pos] = targetColor;
            } else {
                int R = Color.red(color);
                int G = Color.green(color);
                int B = Color.blue(color);
                int subR = Math.abs(R - fromR);
                int subG = Math.abs(G - fromG);
                int subB = Math.abs(B - fromB);
                // A near match needs each of R, G and B within delta of fromColor, and alpha is
                // not compared. Example: delta 10 and fromColor (255,0,0): pixel (250,5,0)
                // matches, (240,0,0) does not.
                if (subR <= delta && subG <= delta && subB <= delta) {
                    Color.RGBToHSV(R, G, B, cacheHsv);
                    int alpha = Color.alpha(color);
                    // Takes the target's hue and saturation but keeps the pixel's alpha and its
                    // own brightness scaled by the target's value, so shading survives the
                    // recolor.
                    cacheHsv[0] = targetH;
                    cacheHsv[1] = targetS;
                    cacheHsv[2] *= targetV;
                    pixArray[pos] = Color.HSVToColor(alpha, cacheHsv);
                }
            }
        }
        bmp.setPixels(pixArray, 0, w, 0, 0, w, h);
        return bmp;
    }

    /**
     * 把密度无关像素(dp/dip)转换为像素(px)
     */
    public static int dipToPx(Context context, int dip) {
        // The result is truncated: 10dp at density 2.625 gives 26.25, returned as 26.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 把密度无关像素(sp)转换为像素(px)
     */
    public static int spToPx(Context context, int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, context.getResources().getDisplayMetrics());
    }

    /*
    * 获取字体的高度
    * */
    public static int getTextHeight(int textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so descent - ascent is the full line height, rounded up to a whole
        // pixel.
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        return textHeight;    //返回字体高度
    }

    /*
    * 获取字体的宽度
    * */
    public static int getTextWidth(String text, int textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        // The measured width is truncated to an int.
        return (int) paint.measureText(text);
    }
}
