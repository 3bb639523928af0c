/*
 * Feeds card bank names to a wheel picker from a list fixed at construction: the item count is the
 * list size and each item's text is that bank's name.
 */
package com.melletec.app.ui.adapter;

import android.content.Context;

import com.melletec.app.model.CardBankInfoModel;
import com.melletec.app.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.util.List;

public class BankCardWheelAdapter extends AbstractWheelTextAdapter{
    private List<CardBankInfoModel> items;

    public BankCardWheelAdapter(Context context, List<CardBankInfoModel> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        // A null list counts as zero items.
        return items == null ? 0 :items.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        // An index outside the list gives null rather than an exception.
        return (index >= 0 && index < items.size()) ?  items.get(index).getName() : null;
    }
}
