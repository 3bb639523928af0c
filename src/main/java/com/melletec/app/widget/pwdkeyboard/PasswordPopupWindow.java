/*
 * Builds the whole popup in code: a title, six boxes, a forget link and a three-column keypad grid
 * fed by KeyboardAdapter. Grid clicks edit one shared digit buffer and redraw the boxes from its
 * length. At six digits the popup is dismissed before the digits are passed on. The forget link
 * also dismisses the popup before calling its callback.
 */
package com.melletec.app.widget.pwdkeyboard;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Bottom popup for the six-digit pay password: six boxes over a keypad. The sixth digit closes
 * the popup and hands the password to the callback.
 */
public class PasswordPopupWindow extends PopupWindow {
    public interface PopupCallback {
        void onPasswordComplete(String password);

        void onForgetPwd();
    }

    private static final int LENGTH = 6;
    private final TextView[] boxes = new TextView[LENGTH];
    /**
     * Holds the typed digits; the boxes show only how many there are, as dots.
     */
    private final StringBuilder password = new StringBuilder();

    public PasswordPopupWindow(Activity activity, final PopupCallback callback) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(activity);
        title.setText("请输入交易密码");
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
        root.addView(title);

        LinearLayout row = new LinearLayout(activity);
        int size = (int) (40 * density);
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = new TextView(activity);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setBackgroundColor(Color.LTGRAY);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // These margins are raw pixels, not dp.
            lp.setMargins(4, 0, 4, 0);
            row.addView(boxes[i], lp);
        }
        row.setGravity(Gravity.CENTER);
        root.addView(row);

        TextView forget = new TextView(activity);
        forget.setText("忘记密码?");
        forget.setGravity(Gravity.END);
        forget.setPadding(0, (int) (8 * density), (int) (16 * density), (int) (8 * density));
        forget.setOnClickListener(v -> {
            dismiss();
            callback.onForgetPwd();
        });
        root.addView(forget);

        // The same 12 cells as NumberKeyboard: 9 is blank, 11 deletes.
        final ArrayList<Map<String, String>> values = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<>();
            // i runs from 1 to 12, so positions 0 to 8 hold 1 to 9, positions 9 and 11 hold empty
            // text, and position 10 holds 0.
            map.put("name", i < 10 ? String.valueOf(i) : i == 11 ? "0" : "");
            values.add(map);
        }
        GridView grid = new GridView(activity);
        grid.setNumColumns(3);
        // The gray background shows through the 1 px spacing as lines between the white cells.
        grid.setBackgroundColor(Color.GRAY);
        grid.setHorizontalSpacing(1);
        grid.setVerticalSpacing(1);
        grid.setAdapter(new KeyboardAdapter(activity, values));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // Digits come only from positions 0 to 8 and 10. Position 9, and any key after six
            // digits, changes nothing.
            if (position < 11 && position != 9 && password.length() < LENGTH) {
                password.append(values.get(position).get("name"));
            } else if (position == 11 && password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
            }
            for (int i = 0; i < LENGTH; i++) {
                // Every box is rewritten, so a deletion also clears the box it empties.
                boxes[i].setText(i < password.length() ? "●" : "");
            }
            if (password.length() == LENGTH) {
                dismiss();
                callback.onPasswordComplete(password.toString());
            }
        });
        root.addView(grid);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Being focusable lets the popup take key events such as back. With a background drawable
        // set, a touch outside dismisses it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}
