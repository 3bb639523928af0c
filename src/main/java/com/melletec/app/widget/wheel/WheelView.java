/*
 * Adapts NumberPicker to a text adapter. setViewAdapter links the wheel and adapter both ways, and
 * reload copies every text into the displayed values with the range 0 to count-1, so the picker
 * value is the item index.
 */
package com.melletec.app.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.melletec.app.widget.wheel.adapters.AbstractWheelTextAdapter;

/**
 * A scroll wheel (the platform NumberPicker) over the texts of an AbstractWheelTextAdapter.
 */
public class WheelView extends NumberPicker {
    private AbstractWheelTextAdapter adapter;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWrapSelectorWheel(false);
        // Keeps the picker's edit field from taking focus and raising the keyboard.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** The platform wheel always shows three rows; the value is kept for callers only. */
    public void setVisibleItems(int count) {
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        adapter.setWheel(this);
        reload();
    }

    public void reload() {
        // There is always at least one row, since an empty adapter would give a max below the min;
        // in that case the wheel shows one blank row.
        int count = Math.max(adapter.getItemsCount(), 1);
        String[] texts = new String[count];
        for (int i = 0; i < count; i++) {
            CharSequence text = i < adapter.getItemsCount() ? adapter.getText(i) : null;
            texts[i] = text == null ? "" : text.toString();
        }
        // Clearing the old texts first keeps the picker from reading a shorter array while the
        // range changes. For example, 5 items give the range 0 to 4 and 5 texts.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(count - 1);
        setDisplayedValues(texts);
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public int getCurrentItem() {
        return getValue();
    }
}
