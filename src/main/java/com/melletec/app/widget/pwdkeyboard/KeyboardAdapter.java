/*
 * Backs a GridView keypad with a list of maps. Each cell is a TextView built in code that shows
 * its map's "name", and the grid reuses cells when it recycles them.
 */
package com.melletec.app.widget.pwdkeyboard;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

/**
 * The 12 keypad cells: each shows its "name"; cell 11 (the delete key) shows a back arrow.
 */
public class KeyboardAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Map<String, String>> valueList;

    public KeyboardAdapter(Context context, ArrayList<Map<String, String>> valueList) {
        this.context = context;
        this.valueList = valueList;
    }

    @Override
    public int getCount() {
        return valueList.size();
    }

    @Override
    public Object getItem(int position) {
        return valueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are always TextViews made here, so the cast holds for this adapter's
        // grid.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(22);
            cell.setTextColor(Color.BLACK);
            cell.setBackgroundColor(Color.WHITE);
            // 50dp in pixels, for example 150 at density 3.
            int height = (int) (50 * context.getResources().getDisplayMetrics().density);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        // The text is set on every call because a reused cell still shows its earlier text.
        // Position 11 ignores its map.
        cell.setText(position == 11 ? "⌫" : valueList.get(position).get("name"));
        return cell;
    }
}
