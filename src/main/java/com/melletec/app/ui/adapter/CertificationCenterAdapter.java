/*
 * List adapter for the certification center. Each row shows an item's icon, title and status, plus
 * a required marker that follows one flag for the whole list. getView recycles rows through a
 * tagged ViewHolder, picks the icon from the item id and the status colour from the status code,
 * and puts in a placeholder when the status name is missing. A row click reports the item, and
 * whether it is clickable, to the listener given to the constructor.
 */
package com.melletec.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melletec.app.R;
import com.melletec.app.model.CertificationCenterModel;
import com.melletec.app.utils.AppInfoUtils;

import java.util.List;

public class CertificationCenterAdapter extends BaseAdapter {

    private Context context;
    private List<CertificationCenterModel> items;
    /**
     * One value for every row: true shows the required marker on all of them.
     */
    private boolean required;
    private OnItemClickListener listener;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    static class ViewHolder {
        @BindView(R.id.iv_required)
        ImageView ivRequired;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    public interface OnItemClickListener {
        /**
         * clickable is derived from the item's is_click value, and the item itself is passed so
         * the listener can act on it.
         */
        void onItemClick(boolean clickable, CertificationCenterModel item);
    }


    public CertificationCenterAdapter(Context context, List<CertificationCenterModel> items, OnItemClickListener listener, boolean required) {
        this.context = context;
        this.items = items;
        this.required = required;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // items must be non-null whenever the list asks for its count.
        return items.size();
    }

    public CertificationCenterModel getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_certification_center_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CertificationCenterModel item = getItemAt(position);

        // Visibility is set explicitly on every bind because the row view may be recycled.
        if (required) {
            holder.ivRequired.setVisibility(View.VISIBLE);
        } else {
            holder.ivRequired.setVisibility(View.GONE);
        }

        // Icons are keyed by item id. Seven ids are mapped, and any other id leaves the icon
        // unchanged.
        if (TextUtils.equals(item.getId(), "userface")) {
            holder.ivIcon.setImageResource(R.drawable.ic_id_card);
        } else if (TextUtils.equals(item.getId(), "userinfo")) {
            holder.ivIcon.setImageResource(R.drawable.ic_user);
        } else if (TextUtils.equals(item.getId(), "userwork")) {
            holder.ivIcon.setImageResource(R.drawable.ic_job);
        } else if (TextUtils.equals(item.getId(), "mobile")) {
            holder.ivIcon.setImageResource(R.drawable.ic_phone);
        } else if (TextUtils.equals(item.getId(), "userbank")) {
            holder.ivIcon.setImageResource(R.drawable.ic_bank);
        } else if (TextUtils.equals(item.getId(), "zmxy")) {
            holder.ivIcon.setImageResource(R.drawable.ic_zhima);
        } else if (TextUtils.equals(item.getId(), "social")) {
            holder.ivIcon.setImageResource(R.drawable.ic_social);
        }

        // The title colour is reset on every bind.
        holder.tvTitle.setTextColor(context.getResources().getColor(R.color.text_light_black));
        String status = item.getStatus();
        // Status Y is green, D grey and N red; any other code leaves the status colour as it was.
        if (TextUtils.equals(status, "Y")) {
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.text_green));
        } else if (TextUtils.equals(status, "D")) {
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.gray_text_color));
        } else if (TextUtils.equals(status, "N")) {
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.red));
        }
        holder.tvTitle.setText(item.getTitle());
        String statusName = item.getStatusName();
         // An empty or null name becomes 未填写 for every id except social, which keeps its empty
         // text. For example, id userinfo with no name shows 未填写.
         statusName = (TextUtils.isEmpty(statusName) && !TextUtils.equals(item.getId(), "social")) ? "未填写" : statusName;
        holder.tvStatus.setText(statusName);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_click is turned into a boolean by AppInfoUtils.isPassed and passed along
                // with the item. The listener decides what happens for an item that is not
                // clickable.
                listener.onItemClick(AppInfoUtils.isPassed(item.getIs_click()), item);
            }
        });
        return convertView;
    }
}
