/*
 * List adapter that draws loan steps as a vertical timeline in which each row has a dot, header
 * and footer views, a title, a description and a date. getView chooses the dot image and which of
 * header and footer to show from the row's place in the list. It then fills in the text from the
 * step.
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
import com.melletec.app.model.LoanDetail.LoanStepModel;
import com.melletec.app.utils.FormatUtils;

import java.util.List;

public class BorrowingStatusAdapter extends BaseAdapter {

    private Context context;
    private List<LoanStepModel> steps;

static class ViewHolder {
    @BindView(R.id.header)
    View header;
    @BindView(R.id.footer)
    View footer;
    @BindView(R.id.iv_dot)
    ImageView ivDot;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_status_description)
    TextView tvStatusDescription;
    @BindView(R.id.tv_status_date)
    TextView tvStatusDate;

    ViewHolder(View v) {
        ButterKnife.bind(this, v);
    }
}

    public BorrowingStatusAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference and redraws; passing null leaves an empty list.
     */
    public void setSteps(List<LoanStepModel> steps) {
        this.steps = steps;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list last passed to setSteps, so setSteps must first supply a mutable list.
     * A null argument is ignored.
     */
    public void addSteps(List<LoanStepModel> steps) {
        if (steps != null) {
            this.steps.addAll(steps);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return steps == null ? 0 : steps.size();
    }

    @Override
    public Object getItem(int position) {
        return steps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_borrowing_status_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LoanStepModel step = steps.get(position);
        // Only row 0 hides its date; a recycled row shows it again.
        holder.tvStatusDate.setVisibility(View.VISIBLE);

        // With three steps, row 0 hides its header and date and shows its footer, row 1 shows
        // both, and row 2 shows its header and hides its footer. A single step hides both.
        if (steps.size() == 1) {
            holder.header.setVisibility(View.GONE);
            holder.footer.setVisibility(View.GONE);
        } else if (position == 0) {
            // The first row gets the theme dot; every other row uses the grey one.
            holder.ivDot.setImageResource(R.drawable.dot_theme);
            holder.header.setVisibility(View.GONE);
            holder.footer.setVisibility(View.VISIBLE);
            holder.tvStatusDate.setVisibility(View.GONE);
        } else if (position == steps.size() - 1) {
            holder.ivDot.setImageResource(R.drawable.dot_gary);
            holder.footer.setVisibility(View.GONE);
            holder.header.setVisibility(View.VISIBLE);
        } else {
            holder.ivDot.setImageResource(R.drawable.dot_gary);
            holder.footer.setVisibility(View.VISIBLE);
            holder.header.setVisibility(View.VISIBLE);
        }
        // A null step still gets its dot and visibility settings but no text update.
        if (step != null) {
            holder.tvStatus.setText(step.getStep_title());
            holder.tvStatusDescription.setText(step.getStep_desc());
            // The date is formatted for row 0 too, although that row's date view is hidden.
            holder.tvStatusDate.setText(FormatUtils.formatDateTime(step.getStep_time()));
        }
        return convertView;
    }
}
