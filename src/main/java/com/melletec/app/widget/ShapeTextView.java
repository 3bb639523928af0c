/*
 * Builds its background in code from a pressed shape and a normal shape. Each is a
 * GradientDrawable with the same stroke width and corner radii. setShapeParams stores the geometry
 * and setShapeColors the colors. The background is first built when colors are set, and rebuilt
 * after each later change of either.
 */
package com.melletec.app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView drawn on a rounded shape whose fill and stroke change when pressed. A -1 shape
 * parameter keeps the default (1dp stroke, 4dp corners).
 */
public class ShapeTextView extends TextView {
    private int normalFill, normalStroke, pressedFill, pressedStroke;
    private int strokeWidth;
    private boolean colorsSet; // until setShapeColors, the layout's own background stays
    /**
     * Four x/y pairs in the order top-left, top-right, bottom-right, bottom-left, as
     * GradientDrawable.setCornerRadii reads them.
     */
    private final float[] radii = new float[8];

    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShapeParams(-1, -1, -1, -1, -1, -1);
    }

    public void setShapeParams(int strokeWidth, int radius, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        float density = getResources().getDisplayMetrics().density;
        // A given width is used as pixels. The default rounds 1dp, giving 3 px at density 3 (3 +
        // 0.5 truncated).
        this.strokeWidth = strokeWidth != -1 ? strokeWidth : (int) (density + 0.5f);
        float r = radius != -1 ? radius : 4 * density;
        int[] corners = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < 4; i++) {
            // A corner of -1 takes radius, which is itself 4dp by default (12 px at density 3).
            // Both values of a pair are equal, so corners are circular.
            radii[2 * i] = radii[2 * i + 1] = corners[i] != -1 ? corners[i] : r;
        }
        if (colorsSet) applyShape();
    }

    public void setShapeColors(int normalFill, int normalStroke, int pressedFill, int pressedStroke) {
        this.normalFill = normalFill;
        this.normalStroke = normalStroke;
        this.pressedFill = pressedFill;
        this.pressedStroke = pressedStroke;
        colorsSet = true;
        applyShape();
    }

    public void setTextColors(int normal, int pressed, int focused, int selected, int checked, int disabled) {
        // ColorStateList uses the first matching row, so a disabled view shows the disabled color
        // even when pressed. The empty row comes last and catches every other state.
        setTextColor(new ColorStateList(new int[][]{
                {-android.R.attr.state_enabled}, {android.R.attr.state_pressed},
                {android.R.attr.state_focused}, {android.R.attr.state_selected},
                {android.R.attr.state_checked}, {}},
                new int[]{disabled, pressed, focused, selected, checked, normal}));
    }

    private GradientDrawable shape(int fill, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fill);
        drawable.setStroke(strokeWidth, stroke);
        drawable.setCornerRadii(radii);
        return drawable;
    }

    private void applyShape() {
        StateListDrawable states = new StateListDrawable();
        // StateListDrawable also takes the first match, so the pressed shape must be added before
        // the empty catch-all.
        states.addState(new int[]{android.R.attr.state_pressed}, shape(pressedFill, pressedStroke));
        states.addState(new int[]{}, shape(normalFill, normalStroke));
        setBackground(states);
    }
}
