/*
 * Regroups the field's text after every edit: a TextWatcher strips the spaces, puts one back
 * before each index that spaceBefore marks, and writes the result back. getTextWithoutSpace reads
 * the text without those spaces. Subclasses change the grouping by overriding spaceBefore.
 */
package com.melletec.app.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A digit field shown in groups, e.g. the phone number "138 0013 8000"; getTextWithoutSpace
 * returns "13800138000".
 */
public class FormatEditText extends EditText {

    public FormatEditText(Context context) {
        this(context, null);
    }

    public FormatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only spaces are removed, so the indexes count the typed characters. For
                // "1380013", index 3 gets a space, giving "138 0013".
                String digits = s.toString().replace(" ", "");
                StringBuilder formatted = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (spaceBefore(i)) formatted.append(' ');
                    formatted.append(digits.charAt(i));
                }
                // Replacing the text calls this again, which then finds nothing to change.
                if (!formatted.toString().equals(s.toString())) {
                    s.replace(0, s.length(), formatted);
                }
            }
        });
    }

    /** 3-4-4 grouping. */
    protected boolean spaceBefore(int index) {
        return index == 3 || index == 7;
    }

    public String getTextWithoutSpace() {
        return getText().toString().replace(" ", "");
    }
}
