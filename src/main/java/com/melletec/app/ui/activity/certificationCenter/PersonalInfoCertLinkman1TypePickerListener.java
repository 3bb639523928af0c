/*
 * Connects an options picker to PersonalInfoCertificationActivity: on a reported selection the
 * list bound at create time, the three column indices and the view go to onLinkman1TypeSelected.
 */
package com.melletec.app.ui.activity.certificationCenter;

import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;

/**
 * Holds the list passed to create by reference, not a copy. onLinkman1TypeSelected sees its
 * contents as they are at selection time.
 */
final class PersonalInfoCertLinkman1TypePickerListener implements OptionsPickerView.OnOptionsSelectListener {
    private final PersonalInfoCertificationActivity activity;
    /**
     * Raw ArrayList: no element type is enforced here, so what the entries hold is settled by the
     * activity that builds and reads the list.
     */
    private final ArrayList list;

    private PersonalInfoCertLinkman1TypePickerListener(PersonalInfoCertificationActivity activity, ArrayList arrayList) {
        this.activity = activity;
        this.list = arrayList;
    }

    public static OptionsPickerView.OnOptionsSelectListener create(PersonalInfoCertificationActivity activity, ArrayList arrayList) {
        return new PersonalInfoCertLinkman1TypePickerListener(activity, arrayList);
    }

    private static OptionsPickerView.OnOptionsSelectListener newInstance(PersonalInfoCertificationActivity activity, ArrayList arrayList) {
        return new PersonalInfoCertLinkman1TypePickerListener(activity, arrayList);
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // Indices follow column order, first to third, after the list.
        this.activity.onLinkman1TypeSelected(this.list, options1, options2, options3, v);
    }
}
