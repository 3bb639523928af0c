/*
 * Connects an options picker to PersonalInfoCertificationActivity: when the picker reports a
 * selection, the list bound at create time, the three selected column indices and the view are
 * passed to onAccountTypeSelected.
 */
package com.melletec.app.ui.activity.certificationCenter;

import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;

final class PersonalInfoCertAccountTypePickerListener implements OptionsPickerView.OnOptionsSelectListener {
    private final PersonalInfoCertificationActivity activity;
    /**
     * Kept by reference, not copied, so changes made to the list before the pick are what the
     * activity sees.
     */
    private final ArrayList list;

    private PersonalInfoCertAccountTypePickerListener(PersonalInfoCertificationActivity activity, ArrayList arrayList) {
        this.activity = activity;
        this.list = arrayList;
    }

    public static OptionsPickerView.OnOptionsSelectListener create(PersonalInfoCertificationActivity activity, ArrayList arrayList) {
        return new PersonalInfoCertAccountTypePickerListener(activity, arrayList);
    }

    private static OptionsPickerView.OnOptionsSelectListener newInstance(PersonalInfoCertificationActivity activity, ArrayList arrayList) {
        return new PersonalInfoCertAccountTypePickerListener(activity, arrayList);
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // List first, then the indices in column order.
        this.activity.onAccountTypeSelected(this.list, options1, options2, options3, v);
    }
}
