package com.melletec.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A bank card number shown in groups of four; getBankCardText returns the digits only.
 */
public class BandCardEditText extends FormatEditText {

    public BandCardEditText(Context context) {
        this(context, null);
    }

    public BandCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean spaceBefore(int index) {
        return index > 0 && index % 4 == 0;
    }

    public String getBankCardText() {
        return getTextWithoutSpace();
    }
}
