package com.melletec.app.ui.activity.certificationCenter;

import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;

/**
 * Forwards a picker choice to the activity's onMonthWagesSelected. The activity stays referenced for
 * as long as the picker keeps this listener.
 */
final class WorkInfoCertMonthWagesPickerListener implements OptionsPickerView.OnOptionsSelectListener {
    private final WorkInfoCertificationActivity activity;

    private WorkInfoCertMonthWagesPickerListener(WorkInfoCertificationActivity activity) {
        this.activity = activity;
    }

    public static OptionsPickerView.OnOptionsSelectListener create(WorkInfoCertificationActivity activity) {
        return new WorkInfoCertMonthWagesPickerListener(activity);
    }

    private static OptionsPickerView.OnOptionsSelectListener newInstance(WorkInfoCertificationActivity activity) {
        return new WorkInfoCertMonthWagesPickerListener(activity);
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // The three option indices and the view pass through unchanged and in order.
        this.activity.onMonthWagesSelected(options1, options2, options3, v);
    }
}
