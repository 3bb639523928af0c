/*
 * Shows messages in a ListView, each row with its title, formatted time and body, plus an image
 * that is visible only when the status is "5". The list can be replaced or extended, and both
 * refresh the list view. setPosition records a row, and markCurrentRead later sets that row's
 * status to "6" and refreshes, so setPosition must come first. Rows reuse recycled views through a
 * ViewHolder kept in the view tag.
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

import com.melletec.app.R;
import com.melletec.app.model.MessageConter.MsgInfoModel;
import com.melletec.app.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterAdapter extends BaseAdapter {
    private Context context;
    private List<MsgInfoModel> messages;
    /**
     * Index into messages of the row chosen by setPosition; it starts at 0.
     */
    private int position;

    public MessageCenterAdapter(Context msgActivity) {
        this.context = msgActivity;
        messages = new ArrayList<>();
    }

    /**
     * The given list is stored as the same reference, so later addMessages calls append into it.
     */
    public void setMessages(List<MsgInfoModel> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, so that list must support addAll.
     */
    public void addMessages(List<MsgInfoModel> ls) {
        messages.addAll(ls);
        notifyDataSetChanged();
    }

    public void setPosition(int pos){
        position = pos;
    }

    /**
     * Status "6" is not "5", so after the refresh getView hides this row's type image. A position
     * past the list end throws IndexOutOfBoundsException.
     */
    public void markCurrentRead() {
        messages.get(position).setTostatus("6");
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    public MsgInfoModel getMessage(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a new view is inflated and bound; a recycled view already carries its holder in its
        // tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.message_center_adapter_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        MsgInfoModel messageItem = messages.get(position);
        holder.title.setText(messageItem.getTitle());
        holder.time.setText(FormatUtils.formatDateTime(messageItem.getAddtime()));
        holder.content.setText(messageItem.getMsg());
        // Status "5", compared ignoring case, shows the type image; any other status, null
        // included, hides it. Both branches set the same title colour.
        if("5".equalsIgnoreCase(messageItem.getTostatus())){
            holder.type.setVisibility(View.VISIBLE);
            holder.title.setTextColor(context.getResources().getColor(R.color.dark3));
        }else{
            // INVISIBLE keeps the image's space, so the rows stay aligned.
            holder.type.setVisibility(View.INVISIBLE);
            holder.title.setTextColor(context.getResources().getColor(R.color.dark3));

        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.message_center_type_image)
        ImageView type;
        @BindView(R.id.message_center_title)
        TextView title;
        @BindView(R.id.message_center_time)
        TextView time;
        @BindView(R.id.message_center_content)
        TextView content;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
