/*
 * Supplies bank branch names to a wheel picker: the wheel asks for an item count and for the text
 * at each index, and both come from the branch list held here.
 */
package com.melletec.app.ui.adapter;

import android.content.Context;

import com.melletec.app.model.BankBranchInfoModel;
import com.melletec.app.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.util.List;

public class BankBranchWheelAdapter extends AbstractWheelTextAdapter {
    private List<BankBranchInfoModel> branches;

    public BankBranchWheelAdapter(Context context, List<BankBranchInfoModel> branches) {
        super(context);
        this.branches = branches;
    }

    /**
     * Only swaps the list and sends no change event, so the caller must refresh the wheel if the
     * new branches are to be shown.
     */
    public void setBranches(List<BankBranchInfoModel> branches) {
        this.branches = branches;
    }

    @Override
    public int getItemsCount() {
        // A null list counts as zero items.
        return branches == null ? 0 : branches.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        // An index outside 0 to size-1 gives null text instead of throwing, e.g. index 3 on a
        // three-item list.
        return (index >= 0 && index < branches.size()) ? branches.get(index).getBranch() : null;
    }
}
