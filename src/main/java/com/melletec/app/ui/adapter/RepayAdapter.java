/*
 * Lists loan records in a ListView, one row per record showing the amount, the amount received,
 * the fee, the repayment date and a status label. Records can be replaced or appended, and each
 * change refreshes the list. Rows reuse recycled views through a ViewHolder kept in the view tag.
 * The status badge is red with white text when the overdue flag is "1" and outlined in the theme
 * colour when it is "0".
 */
package com.melletec.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class RepayAdapter extends BaseAdapter {

    private List<LoanRecordModel> records;
    private Context context;

    public RepayAdapter(Context context) {
        this.context = context;
        records = new ArrayList<>();
    }

    /**
     * The list is stored as the same reference, so later addRecords calls append into it.
     */
    public void setRecords(List<LoanRecordModel> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    public void addRecords(List<LoanRecordModel> records) {
        // A null batch is ignored and no refresh is sent.
        if(null != records){
            this.records.addAll(records);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    public LoanRecordModel getRecord(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when records are added or replaced.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup viewGroup) {

        ViewHolder holder;
        View view = v;
        // A view is inflated only when there is none to recycle; a recycled view already holds its
        // ViewHolder in the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.lv_repay_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        LoanRecordModel loanRecordItem = records.get(position);
        // The amount is shown in integer format with a yuan suffix, while the received amount and
        // the fee use the money format.
        holder.tvRepayMoney.setText(FormatUtils.formatInteger(loanRecordItem.getAmount()) + "元");
        holder.tvMoneyContent.setText("到账金额：" + FormatUtils.formatMoney(loanRecordItem.getPaid_amount()) + "元  综合费用：" + FormatUtils.formatMoney(loanRecordItem.getFee()) + "元");

        String repayTime = FormatUtils.formatDate(loanRecordItem.getNeed_repay_time());
        holder.tvTime.setText("还款时间：" + repayTime);
        // The label text comes from AppConfigManager, looked up by the record's status code.
        holder.tvStatus.setText(AppConfigManager.getLoanStatusLabel(context, loanRecordItem.getStatus()));
        // Overdue values other than "1" and "0" leave the background and colour that the recycled
        // row last had.
        if (loanRecordItem.getIs_overdue().equals("1")) {
            holder.tvStatus.setBackgroundResource(R.drawable.round_red_shape);
            holder.tvStatus.setTextColor(Color.WHITE);
        } else if (loanRecordItem.getIs_overdue().equals("0")) {
            holder.tvStatus.setBackgroundResource(R.drawable.round_line_theme_white_shape);
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.themeColor));
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_repay_money)
        TextView tvRepayMoney;
        @BindView(R.id.tv_money_content)
        TextView tvMoneyContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
