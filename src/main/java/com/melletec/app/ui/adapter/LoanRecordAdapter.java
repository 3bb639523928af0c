/*
 * List adapter that shows loan records as rows of a status label, a formatted time and an amount
 * in 元. Records start as an empty list: setRecords swaps in a new list, addRecords appends to it,
 * and both tell the list to redraw. getView recycles rows through a tagged ViewHolder.
 */
package com.melletec.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melletec.app.R;
import com.melletec.app.model.LoanRecord.LoanRecordModel;
import com.melletec.app.utils.AppConfigManager;
import com.melletec.app.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class LoanRecordAdapter extends BaseAdapter {

    private Context context;
    private List<LoanRecordModel> records;

    public LoanRecordAdapter(Context context) {
        this.context = context;
        // Starting with an empty list lets getCount and addRecords work before any call to
        // setRecords.
        this.records = new ArrayList<>();
    }

    @Override
    public Object getItem(int position) {
        return getRecordAt(position);
    }

    static class ViewHolder {
        @BindView(R.id.status)
        TextView tvStatus;
        @BindView(R.id.time)
        TextView tvTime;
        @BindView(R.id.await_repay)
        TextView tvAwaitRepay;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    public void setRecords(List<LoanRecordModel> records) {
        // The given list is kept by reference, so later addRecords calls append into the caller's
        // list.
        this.records = records;
        notifyDataSetChanged();
    }

    public void addRecords(List<LoanRecordModel> records) {
        if (records != null) {
            this.records.addAll(records);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return records.size();
    }

    public LoanRecordModel getRecordAt(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_loan_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LoanRecordModel record = records.get(position);
        // AppConfigManager turns the status code into a label, using the context.
        holder.tvStatus.setText(AppConfigManager.getLoanStatusLabel(context, record.getStatus()));
        holder.tvTime.setText(FormatUtils.formatDateTime(record.getAddtime()));
        // The amount is formatted as an integer and followed by 元; an amount that formats as 500
        // shows 500元.
        holder.tvAwaitRepay.setText(FormatUtils.formatInteger(record.getAmount()) + "元");
        return convertView;
    }
}
