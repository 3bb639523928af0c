// Stand-in for Android-PickerView 3.x: OptionsPickerView with its Builder and OnOptionsSelectListener.
// A working option picker of one to three linked levels, shown as an AlertDialog holding one
// single-choice ListView per level; "确定" calls back the chosen indexes (0 for a level not used).
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(context, listener);
        }
    }

    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private final ListView[] wheels = new ListView[3];

    private OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    /** Linked levels: options2Items.get(i) belongs to options1Items.get(i), and so on; null leaves a level out. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options2Items == null ? null : options3Items;
    }

    public void show() {
        final LinearLayout row = new LinearLayout(context);
        int levels = options3Items != null ? 3 : options2Items != null ? 2 : 1;
        Arrays.fill(wheels, null);
        for (int i = 0; i < levels; i++) {
            final int level = i;
            wheels[i] = new ListView(context);
            wheels[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            wheels[i].setOnItemClickListener((parent, view, position, id) -> fill(level + 1));
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        fill(0);
        // The listener gets the LinearLayout holding the lists as its View argument. The library
        // instead passes the view handed to show(View), so after a plain show() it passes null
        // there.
        new AlertDialog.Builder(context)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> listener.onOptionsSelect(
                        index(0), index(1), index(2), row))
                .show();
    }

    /** Fills the list of this level from the choice above it (first item chosen), then the levels below. */
    private void fill(int level) {
        if (level > 2 || wheels[level] == null) return;
        List<?> items = level == 0 ? (options1Items == null ? Collections.emptyList() : options1Items)
                : level == 1 ? child(options2Items, index(0))
                : child(child(options3Items, index(0)), index(1));
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        ListView wheel = wheels[level];
        wheel.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, texts));
        if (!texts.isEmpty()) wheel.setItemChecked(0, true);
        fill(level + 1);
    }

    private int index(int level) {
        return wheels[level] == null ? 0 : Math.max(0, wheels[level].getCheckedItemPosition());
    }

    private static List<?> child(List<?> lists, int index) {
        return lists == null || index >= lists.size() || lists.get(index) == null
                ? Collections.emptyList() : (List<?>) lists.get(index);
    }
}
