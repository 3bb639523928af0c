/*
 * A custom numeric keypad that stands in for the system soft keyboard on chosen EditText fields.
 * The constructor inflates a layout with a twelve-cell grid and sets an optional two-part title
 * from app config. bindEditText makes this view the touch listener of each field and records its
 * id. A touch on a recorded field makes it the current input, suppresses the system keyboard and
 * shows the keypad. Grid clicks then insert a digit at that field's cursor or delete the character
 * before it, and the back image hides the keypad. The stored context must be an Activity, since
 * touches and keyboard hiding cast it to one.
 */
package com.melletec.app.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melletec.app.R;
import com.melletec.app.utils.AppConfigManager;
import com.melletec.app.widget.pwdkeyboard.KeyboardAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NumberKeyboard extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {
    /**
     * Twelve maps with a "name" key, in grid order; the adapter and the click handler both index
     * it by grid position.
     */
    private ArrayList<Map<String, String>> valueList;
    private Context context;
    private GridView gridView;
    private EditText inputEditText;

    private ImageView backImage;
    private RelativeLayout backLayout;
    private TextView firstTitle;
    private TextView secondTitle;

    private int bindCount = 0;
    /**
     * Ids of bound fields in bind order; bindCount always equals its size, so each add appends.
     */
    private ArrayList<Integer> editTextIds = new ArrayList();

    public NumberKeyboard(Context context) {
        this(context, null);
    }

    public NumberKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = View.inflate(context, R.layout.layout_virtual_keyboard, null);
        backImage = (ImageView) view.findViewById(R.id.imgBack);
        valueList = new ArrayList<>();
        backLayout = (RelativeLayout) view.findViewById(R.id.layoutBack);
        firstTitle = (TextView) view.findViewById(R.id.tv_key_board_title1);
        secondTitle = (TextView) view.findViewById(R.id.tv_key_board_title2);

        gridView = (GridView) view.findViewById(R.id.gv_keyboard);
        // The title is split on single spaces and used only when there are exactly two parts, e.g.
        // "Safe Keyboard" sets "Safe" and "Keyboard"; any other count keeps the layout's own text.
        String keybord_title = AppConfigManager.loadLayout(context).getKeybord_title();
        if (!TextUtils.isEmpty(keybord_title)) {
            String[] titles = keybord_title.split(" ");
            if (titles.length == 2) {
                firstTitle.setText(titles[0]);
                secondTitle.setText(titles[1]);
            }
        }
        // The list must be filled before setupGrid, because the adapter is built over it.
        fillValues();
        setupGrid();
        addView(view);
        backImage.setOnClickListener(this);
    }

    public ArrayList<Map<String, String>> getValueList() {
        return valueList;
    }

    private void fillValues() {
        // i runs 1 to 12, giving positions 0-8 as "1"-"9", 9 blank, 10 "0" and 11 blank, which the
        // click handler uses as delete.
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<String, String>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", "");

            } else if (i == 11) {
                map.put("name", String.valueOf(0));

            } else if (i == 12) {
                map.put("name", "");

            }
            valueList.add(map);
        }
    }

    public GridView getGridView() {
        return gridView;
    }

    private void setupGrid() {
        KeyboardAdapter adapter = new KeyboardAdapter(context, valueList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // inputEditText is only assigned in onTouch; keys do nothing before a bound field
                // has been touched.
                if (inputEditText == null) return;
                Editable editable = inputEditText.getText();
                int start = inputEditText.getSelectionStart();
                // Positions 0-8 and 10 insert their digit at the cursor, e.g. position 10 inserts
                // "0"; position 9 does nothing.
                if (position < 11 && position != 9) {
                    editable.insert(start, valueList.get(position).get("name"));
                } else if (position == 11) {
                    if (editable != null && editable.length() > 0) {
                        if (start > 0) {
                            editable.delete(start - 1, start);
                        }
                    }
                }
            }
        });
    }

    public void setBackEnable(boolean isShow) {
        if (isShow) {
            backImage.setVisibility(VISIBLE);
        } else {
            backImage.setVisibility(GONE);
        }
    }

    /**
     * Replaces the stored context, which must be an Activity; the field needs an id, because
     * touches are matched and looked up by id.
     */
    public void bindEditText(Context context, EditText editText) {
        this.context = context;
        editTextIds.add(bindCount, editText.getId());
        bindCount++;
        editText.setOnTouchListener(this);
    }

    private void showKeyboard() {
        if (this.getVisibility() == View.GONE) {
            this.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the back image has this listener, so a click on it hides the keypad.
     */
    @Override
    public void onClick(View v) {
        this.setVisibility(View.GONE);

    }

    /**
     * Acts on the current inputEditText, so it must only run after onTouch has assigned one.
     */
    public void hideSystemKeyboard() {
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String methodName = null;
        // API 16 and up use setShowSoftInputOnFocus, 14-15 use setSoftInputShownOnFocus, and older
        // versions fall back to TYPE_NULL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            inputEditText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(inputEditText, false);
            } catch (NoSuchMethodException e) {
                inputEditText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Linear search for the touched view's id among the bound ids; pos stays -1 for an unbound
        // view.
        int pos = -1;
        for (int i = 0; i < editTextIds.size(); i++) {
            if (editTextIds.get(i) == v.getId()) {
                pos = i;
                break;
            }

        }

        if (pos != -1) {
            inputEditText = (EditText) ((Activity) context).findViewById(editTextIds.get(pos));
            hideSystemKeyboard();
            showKeyboard();
        }
        // Returning false lets the EditText still handle the touch, so focus and cursor placement
        // still work.
        return false;
    }


}
