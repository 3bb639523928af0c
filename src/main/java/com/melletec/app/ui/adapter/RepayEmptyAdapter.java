/*
 * Lists payment descriptions taken from the app's stored layout config. Each row shows an icon
 * loaded with Picasso and a title, and a tap opens the item's URL in a web view. The list is read
 * once in the constructor and never changes afterwards.
 */
package com.melletec.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.melletec.app.R;
import com.melletec.app.model.AppLayoutModel;
import com.melletec.app.net.RetrofitClient;
import com.melletec.app.utils.AppConfigManager;
import com.melletec.app.utils.WebViewLauncher;

import java.util.List;

public class RepayEmptyAdapter extends BaseAdapter {
    private Context context;
    private List<AppLayoutModel.PaymentDescBean> paymentDescs;

    public RepayEmptyAdapter(Context context) {
        this.context = context;
        // Read only here, so changes to the stored layout after construction are not seen by this
        // adapter.
        paymentDescs = AppConfigManager.loadLayout(context).getPayment_desc();
    }

    @Override
    public int getCount() {
        // The count is the size of the payment description list from the layout config.
        return paymentDescs.size();
    }

    @Override
    public Object getItem(int position) {
        return getPaymentDesc(position);
    }

    public AppLayoutModel.PaymentDescBean getPaymentDesc(int position){
        return paymentDescs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup viewGroup) {
        ViewHolder holder;
        View view = v;
        // A view is inflated only when there is none to recycle.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_repay_empty_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final AppLayoutModel.PaymentDescBean paymentDesc = paymentDescs.get(position);
        // The image path is joined to RetrofitClient's base URL by plain string concatenation, so
        // the stored path must be relative to that base. Picasso loads the image asynchronously
        // into the holder's view.
        Picasso.with(context).load(RetrofitClient.getBaseUrl() + paymentDesc.getImg()).into(holder.ivIcon);
        holder.tvDesc.setText(paymentDesc.getTitle());
        // A new listener is set on every bind, so a recycled row opens the URL of the item it now
        // shows. paymentDesc is final so the listener can capture it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewLauncher.startWebView(context, paymentDesc.getUrl());
            }
        });
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.icon)
        ImageView ivIcon;
        @BindView(R.id.desc)
        TextView tvDesc;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
