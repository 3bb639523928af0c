package com.melletec.app.ui.activity.certificationCenter;

import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;

/**
 * Keeps the list reference from create, not a copy, so later changes to that list are seen when
 * the user picks.
 */
final class PersonalInfoCertAccountTypePickerListener implements OptionsPickerView.OnOptionsSelectListener {
    private final PersonalInfoCertificationActivity activity;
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
    public void onOptionsSelect(int i, int i2, int i3, View view) {
        // The list and the raw option indices go to onAccountTypeSelected. Nothing here checks the
        // indices against the list's size.
        this.activity.onAccountTypeSelected(this.list, i, i2, i3, view);
    }
}
