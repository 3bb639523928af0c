/*
 * List adapter that shows bank cards as rows with a logo, the bank name, a default marker and the
 * last four digits of the card number. getView reuses rows through a ViewHolder kept in the view's
 * tag and forwards a row click to the OnCardSelectListener with that row's card.
 */
package com.melletec.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melletec.app.R;
import com.melletec.app.model.BankCardInfoModel;
import com.melletec.app.utils.BankIconUtils;

import java.util.List;

public class BankCardAdapter extends BaseAdapter {

    private Context context;
    private List<BankCardInfoModel> cards;
    private OnCardSelectListener listener;

    @Override
    public Object getItem(int position) {
        return getCardAt(position);
    }

    static class ViewHolder {
        @BindView(R.id.iv_bank_logo)
        ImageView ivBankLogo;
        @BindView(R.id.tv_bank_name)
        TextView tvBankName;
        @BindView(R.id.tv_def)
        TextView tvDef;
        @BindView(R.id.tv_bank_card_no)
        TextView tvBankCardNo;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    public BankCardAdapter(Context context, List<BankCardInfoModel> cards) {
        this.context = context;
        this.cards = cards;
    }

    public void setOnCardSelectListener(OnCardSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null card list counts as empty.
        return cards == null ? 0 : cards.size();
    }

    public BankCardInfoModel getCardAt(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view. Its holder is stored as
            // the tag, so later reuse skips the view lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_bank_card_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BankCardInfoModel cardInfo = getCardAt(position);
        String cardNo = cardInfo.getCard();
        // Expects a card number of at least four characters; for a card ending in 1234 the text
        // becomes 尾号1234.
        holder.tvBankCardNo.setText("尾号" + cardNo.substring(cardNo.length() - 4, cardNo.length()));
        holder.tvBankName.setText(cardInfo.getBank());
        holder.tvDef.setText("默认");

        // Only an isdef value of exactly "1" shows the default marker. Visibility is set on both
        // branches because rows are recycled.
        if (TextUtils.equals(cardInfo.getIsdef() , "1"))
        {
            holder.tvDef.setVisibility(View.VISIBLE);
        } else {
            holder.tvDef.setVisibility(View.GONE);
        }

        // The logo resource is chosen from the card's code by BankIconUtils.
        holder.ivBankLogo.setBackgroundResource(BankIconUtils.getBankIconRes(cards.get(position).getCode()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before a row is clicked. Each row's handler captures
                // its own card.
                listener.onCardSelected(cardInfo);
            }
        });
        return convertView;
    }

    public interface OnCardSelectListener {
        void onCardSelected(BankCardInfoModel cardInfo);
    }
}
