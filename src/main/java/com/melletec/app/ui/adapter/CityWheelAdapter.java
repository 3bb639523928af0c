/*
 * Supplies city names to a wheel picker and lets the city list be swapped at runtime. A swap fires
 * a change event so the wheel reloads its count and texts.
 */
package com.melletec.app.ui.adapter;

import android.content.Context;

import com.melletec.app.model.CityInfoModel;
import com.melletec.app.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.util.List;

public class CityWheelAdapter extends AbstractWheelTextAdapter{
    private List<CityInfoModel> cities;

    public CityWheelAdapter(Context context, List<CityInfoModel> cities) {
        super(context);
        this.cities = cities;
    }

    public void setCities(List<CityInfoModel> cities) {
        this.cities = cities;
        // Tells the wheel's registered listeners that the data changed, so views still showing the
        // old cities reload.
        notifyDataChangedEvent();
    }

    @Override
    public int getItemsCount() {
        // A null list counts as zero items.
        return cities == null ? 0 :cities.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        // An index outside the list gives null, e.g. -1 or an index equal to the size.
        return (index >= 0 && index < cities.size()) ?  cities.get(index).getName() : null;
    }
}
