/*
 * Connects an options picker to PersonalInfoCertificationActivity: when the picker reports a
 * selection, the bound list, each column's selected index and the view are forwarded to
 * onStayMonthsSelected.
 */
package com.melletec.app.ui.activity.certificationCenter;

import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;

/**
 * Keeps the list reference given at create time, not a copy. Changes made to that list before the
 * user picks are visible to onStayMonthsSelected.
 */
final class PersonalInfoCertStayMonthsPickerListener implements OptionsPickerView.OnOptionsSelectListener {
    private final PersonalInfoCertificationActivity activity;
    /**
     * Raw ArrayList: no element type is checked at compile time, so its contents are whatever the
     * activity put there.
     */
    private final ArrayList list;

    private PersonalInfoCertStayMonthsPickerListener(PersonalInfoCertificationActivity activity, ArrayList arrayList) {
        this.activity = activity;
        this.list = arrayList;
    }

    public static OptionsPickerView.OnOptionsSelectListener create(PersonalInfoCertificationActivity activity, ArrayList arrayList) {
        return new PersonalInfoCertStayMonthsPickerListener(activity, arrayList);
    }

    private static OptionsPickerView.OnOptionsSelectListener newInstance(PersonalInfoCertificationActivity activity, ArrayList arrayList) {
        return new PersonalInfoCertStayMonthsPickerListener(activity, arrayList);
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // The list precedes the three indices, which arrive in column order.
        this.activity.onStayMonthsSelected(this.list, options1, options2, options3, v);
    }
}
