/*
 * Shows payment options as a single-choice list. The row at selectedIndex is checked, and options
 * whose default flag is 1 show a recommend label. Each row's description is built from the
 * option's own data. For the "ebj" channel the text depends on type: for "extend" or "repay", a
 * fee of "0" swaps in the no-fee text, and any other fee replaces every "fee" in the text.
 */
package com.melletec.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melletec.app.R;
import com.melletec.app.model.PaymentModel;

import java.util.List;

public class RepayTypeAdapter extends BaseAdapter {
    private static final String TAG = "RepayTypeAdapter";
    private Context context;
    List<PaymentModel> payments;
    /**
     * -1 means nothing is selected, so no row is checked until setSelectedIndex is called.
     */
    private int selectedIndex = -1;
    /**
     * Chooses which fee applies to "ebj" rows: "extend" uses the extend fee and "repay" the repay
     * fee. Any other value keeps the plain description.
     */
    private String type;

    public RepayTypeAdapter(Context context, List<PaymentModel> payments, String type) {
        this.context = context;
        this.payments = payments;
        this.type = type;
    }

    /**
     * Refreshes the list so the old row unchecks and the new one checks.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getCount() {
        return payments.size();
    }

    @Override
    public Object getItem(int position) {
        return getPayment(position);
    }

    public PaymentModel getPayment(int position){
        return payments.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup viewGroup) {
        ViewHolder holder;
        View view = v;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_repay_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        PaymentModel payment = payments.get(position);
        // Both states are set explicitly because a recycled row may still be checked from the row
        // it showed before.
        if (selectedIndex == position) {
            holder.cbRepay.setChecked(true);
        } else {
            holder.cbRepay.setChecked(false);
        }
        // Only a default flag of exactly 1 shows the label. INVISIBLE keeps its space otherwise.
        if (payment.getDefaultX() == 1) {
            holder.tvRecommend.setVisibility(View.VISIBLE);
        } else {
            holder.tvRecommend.setVisibility(View.INVISIBLE);
        }
        // The leading spaces pad the name away from the check mark.
        holder.cbRepay.setText("     " + payment.getName());
        if(TextUtils.equals(payment.getChannel(),"ebj")){
            String desc = payment.getDesc();
            // A null or empty description is shown unchanged, without fee handling.
            if(!TextUtils.isEmpty(desc)){
                if (type.equals("extend")){
                    String fee = payment.getExtend_pay_fee();
                    if(TextUtils.equals(fee,"0")){
                        desc  = payment.getNofee_desc();
                    }else{
                        // Every occurrence is replaced, e.g. "fee yuan" with fee "2.00" becomes
                        // "2.00 yuan". fee is a replaceAll replacement string, so $ and backslash
                        // in it are treated specially.
                        desc = desc.replaceAll("fee", fee);
                    }

                }else if (type.equals("repay")){
                    String fee = payment.getRepay_pay_fee();
                    if(TextUtils.equals(fee,"0")){
                        desc  = payment.getNofee_desc();
                    }else{
                        desc = desc.replaceAll("fee", fee);
                    }
                }
            }
            holder.tvTime.setText(desc);
        }else{
            // Channels other than "ebj" show the description exactly as given.
            holder.tvTime.setText(payment.getDesc());
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.key_repay)
        CheckBox cbRepay;
        @BindView(R.id.recommend)
        TextView tvRecommend;
        @BindView(R.id.key_repay_time)
        TextView tvTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
