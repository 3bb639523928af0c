package com.melletec.app.ui.activity.certificationCenter;

import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;

/**
 * Forwards a picker choice to the activity's onIndustrySelected. The three option indices and the
 * view pass through unchanged and in order.
 */
final class WorkInfoCertIndustryPickerListener implements OptionsPickerView.OnOptionsSelectListener {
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
    public void onOptionsSelect(int i, int i2, int i3, View view) {
        this.activity.onIndustrySelected(i, i2, i3, view);
    }
}
