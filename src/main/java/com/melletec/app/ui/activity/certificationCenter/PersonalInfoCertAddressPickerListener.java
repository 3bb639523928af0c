package com.melletec.app.ui.activity.certificationCenter;

import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;

/**
 * Binds an index at create time and passes it to onAddressSelected ahead of the three option
 * indices. All four are ints, so argument order must match the callee.
 */
final class PersonalInfoCertAddressPickerListener implements OptionsPickerView.OnOptionsSelectListener {
    private final PersonalInfoCertificationActivity activity;
    private final int index;

    private PersonalInfoCertAddressPickerListener(PersonalInfoCertificationActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public static OptionsPickerView.OnOptionsSelectListener create(PersonalInfoCertificationActivity activity, int index) {
        return new PersonalInfoCertAddressPickerListener(activity, index);
    }

    private static OptionsPickerView.OnOptionsSelectListener newInstance(PersonalInfoCertificationActivity activity, int index) {
        return new PersonalInfoCertAddressPickerListener(activity, index);
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        this.activity.onAddressSelected(this.index, options1, options2, options3, v);
    }
}
