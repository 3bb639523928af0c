/*
 * Connects an options picker to PersonalInfoCertificationActivity: a reported selection sends the
 * bound list, the selected index from each of the three columns and the view to
 * onHomeTypeSelected.
 */
package com.melletec.app.ui.activity.certificationCenter;

import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;

/**
 * Holds the list passed to create by reference, so edits made to it before the user picks reach
 * onHomeTypeSelected.
 */
final class PersonalInfoCertHomeTypePickerListener implements OptionsPickerView.OnOptionsSelectListener {
    private final PersonalInfoCertificationActivity activity;
    /**
     * Raw ArrayList, so no element type is checked here; the callee decides how the entries are
     * read.
     */
    private final ArrayList list;

    private PersonalInfoCertHomeTypePickerListener(PersonalInfoCertificationActivity activity, ArrayList arrayList) {
        this.activity = activity;
        this.list = arrayList;
    }

    public static OptionsPickerView.OnOptionsSelectListener create(PersonalInfoCertificationActivity activity, ArrayList arrayList) {
        return new PersonalInfoCertHomeTypePickerListener(activity, arrayList);
    }

    private static OptionsPickerView.OnOptionsSelectListener newInstance(PersonalInfoCertificationActivity activity, ArrayList arrayList) {
        return new PersonalInfoCertHomeTypePickerListener(activity, arrayList);
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // The list comes before the three ints, matching the parameter order of
        // onHomeTypeSelected.
        this.activity.onHomeTypeSelected(this.list, options1, options2, options3, v);
    }
}
