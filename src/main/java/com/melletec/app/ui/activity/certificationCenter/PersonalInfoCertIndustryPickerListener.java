package com.melletec.app.ui.activity.certificationCenter;

import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;

/**
 * Unlike the list-bound pickers, this one carries only the activity. onIndustrySelected receives
 * the three option indices and the view unchanged, with no list attached.
 */
final class PersonalInfoCertIndustryPickerListener implements OptionsPickerView.OnOptionsSelectListener {
    private final PersonalInfoCertificationActivity activity;

    private PersonalInfoCertIndustryPickerListener(PersonalInfoCertificationActivity activity) {
        this.activity = activity;
    }

    public static OptionsPickerView.OnOptionsSelectListener create(PersonalInfoCertificationActivity activity) {
        return new PersonalInfoCertIndustryPickerListener(activity);
    }

    private static OptionsPickerView.OnOptionsSelectListener newInstance(PersonalInfoCertificationActivity activity) {
        return new PersonalInfoCertIndustryPickerListener(activity);
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        this.activity.onIndustrySelected(options1, options2, options3, v);
    }
}
