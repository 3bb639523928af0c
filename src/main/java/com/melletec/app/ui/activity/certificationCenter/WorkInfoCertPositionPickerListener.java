package com.melletec.app.ui.activity.certificationCenter;

import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;

/**
 * Forwards a picker choice to the activity's onPositionSelected. The activity stays referenced
 * for as long as the picker keeps this listener.
 */
final class WorkInfoCertPositionPickerListener implements OptionsPickerView.OnOptionsSelectListener {
    private final WorkInfoCertificationActivity activity;

    private WorkInfoCertPositionPickerListener(WorkInfoCertificationActivity activity) {
        this.activity = activity;
    }

    public static OptionsPickerView.OnOptionsSelectListener create(WorkInfoCertificationActivity activity) {
        return new WorkInfoCertPositionPickerListener(activity);
    }

    private static OptionsPickerView.OnOptionsSelectListener newInstance(WorkInfoCertificationActivity activity) {
        return new WorkInfoCertPositionPickerListener(activity);
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // Option indices go through unchanged, so any range check belongs to the callee.
        this.activity.onPositionSelected(options1, options2, options3, v);
    }
}
