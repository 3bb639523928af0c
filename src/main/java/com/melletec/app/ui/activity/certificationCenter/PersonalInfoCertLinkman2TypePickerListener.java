/*
 * Connects an options picker to PersonalInfoCertificationActivity, sending the bound list, the
 * selected index of each of the three columns and the view to onLinkman2TypeSelected when the
 * picker reports a selection.
 */
package com.melletec.app.ui.activity.certificationCenter;

import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;

/**
 * Holds the given list by reference, not a copy, so onLinkman2TypeSelected reads its contents as
 * of the moment the user picks.
 */
final class PersonalInfoCertLinkman2TypePickerListener implements OptionsPickerView.OnOptionsSelectListener {
    private final PersonalInfoCertificationActivity activity;
    /**
     * Raw ArrayList, so the compiler checks no element type; the activity that supplies and reads
     * the list fixes what it holds.
     */
    private final ArrayList list;

    private PersonalInfoCertLinkman2TypePickerListener(PersonalInfoCertificationActivity activity, ArrayList arrayList) {
        this.activity = activity;
        this.list = arrayList;
    }

    public static OptionsPickerView.OnOptionsSelectListener create(PersonalInfoCertificationActivity activity, ArrayList arrayList) {
        return new PersonalInfoCertLinkman2TypePickerListener(activity, arrayList);
    }

    private static OptionsPickerView.OnOptionsSelectListener newInstance(PersonalInfoCertificationActivity activity, ArrayList arrayList) {
        return new PersonalInfoCertLinkman2TypePickerListener(activity, arrayList);
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // options1 to options3 are passed in column order after the list.
        this.activity.onLinkman2TypeSelected(this.list, options1, options2, options3, v);
    }
}
