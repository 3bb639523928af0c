/*
 * Connects an options picker to PersonalInfoCertificationActivity: a reported selection delivers
 * the list bound at create time, the three column indices and the view to onMaritalStatusSelected.
 */
package com.melletec.app.ui.activity.certificationCenter;

import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;

final class PersonalInfoCertMaritalStatusPickerListener implements OptionsPickerView.OnOptionsSelectListener {
    private final PersonalInfoCertificationActivity activity;
    /**
     * Held by reference, not copied, so list edits made before the user picks are visible to the
     * activity.
     */
    private final ArrayList list;

    private PersonalInfoCertMaritalStatusPickerListener(PersonalInfoCertificationActivity activity, ArrayList arrayList) {
        this.activity = activity;
        this.list = arrayList;
    }

    public static OptionsPickerView.OnOptionsSelectListener create(PersonalInfoCertificationActivity activity, ArrayList arrayList) {
        return new PersonalInfoCertMaritalStatusPickerListener(activity, arrayList);
    }

    private static OptionsPickerView.OnOptionsSelectListener newInstance(PersonalInfoCertificationActivity activity, ArrayList arrayList) {
        return new PersonalInfoCertMaritalStatusPickerListener(activity, arrayList);
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // List first, then indices in column order.
        this.activity.onMaritalStatusSelected(this.list, options1, options2, options3, v);
    }
}
