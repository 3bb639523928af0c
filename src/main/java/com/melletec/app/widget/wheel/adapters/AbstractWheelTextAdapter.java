package com.melletec.app.widget.wheel.adapters;

import android.content.Context;

import com.melletec.app.widget.wheel.WheelView;

/**
 * Item texts for a WheelView. notifyDataChangedEvent makes the wheel read them again.
 */
public abstract class AbstractWheelTextAdapter {
    private WheelView wheel;

    protected AbstractWheelTextAdapter(Context context) {
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /** Called by the wheel that shows this adapter. */
    public CharSequence getText(int index) {
        return getItemText(index);
    }

    public void setWheel(WheelView wheel) {
        this.wheel = wheel;
    }

    public void notifyDataChangedEvent() {
        if (wheel != null) wheel.reload();
    }
}
