/*
 * Connects an options picker to WorkInfoCertificationActivity: on a reported selection the three
 * column indices and the view go straight to onIndustrySelected, with no list or extra value
 * bound.
 */
package com.melletec.app.ui.activity.certificationCenter;

import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;

final class WorkInfoCertIndustryPickerListener implements OptionsPickerView.OnOptionsSelectListener {
    /**
     * Strong reference: the activity stays reachable while the picker keeps this listener.
     */
    private final WorkInfoCertificationActivity activity;

    private WorkInfoCertIndustryPickerListener(WorkInfoCertificationActivity activity) {
        this.activity = activity;
    }

    public static OptionsPickerView.OnOptionsSelectListener create(WorkInfoCertificationActivity activity) {
        return new WorkInfoCertIndustryPickerListener(activity);
    }

    private static OptionsPickerView.OnOptionsSelectListener newInstance(WorkInfoCertificationActivity activity) {
        return new WorkInfoCertIndustryPickerListener(activity);
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        this.activity.onIndustrySelected(options1, options2, options3, v);
    }
}
