/*
 * Feeds province names to a wheel picker from a list fixed at construction: the item count is the
 * list size and each item's text is that province's name.
 */
package com.melletec.app.ui.adapter;

import android.content.Context;

import com.melletec.app.model.ProvinceInfoModel;
import com.melletec.app.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.util.List;

public class ProvinceWheelAdapter extends AbstractWheelTextAdapter{
    private List<ProvinceInfoModel> provinces;

    public ProvinceWheelAdapter(Context context, List<ProvinceInfoModel> provinces) {
        super(context);
        this.provinces = provinces;
    }

    @Override
    public int getItemsCount() {
        // A null list counts as zero items.
        return provinces == null ? 0 :provinces.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        // An index outside the list gives null, e.g. -1 or an index equal to the size.
        return (index >= 0 && index < provinces.size()) ? provinces.get(index).getName() : null;
    }
}
