package com.melletec.app.ui.activity.certificationCenter;

import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;

/**
 * Adapts the picker's selection callback to WorkInfoCertificationActivity. It holds no state other
 * than the activity reference.
 */
final class WorkInfoCertAddressPickerListener
  implements OptionsPickerView.OnOptionsSelectListener
{
  private final WorkInfoCertificationActivity activity;
  
  private WorkInfoCertAddressPickerListener(WorkInfoCertificationActivity paramWorkInfoCertificationActivity) {
	this.activity = paramWorkInfoCertificationActivity;
  }
  
  /**
   * Each call returns a new listener bound to the given activity. The private wrap builds the same
   * thing.
   */
  public static OptionsPickerView.OnOptionsSelectListener create(WorkInfoCertificationActivity paramWorkInfoCertificationActivity) {
	return new WorkInfoCertAddressPickerListener(paramWorkInfoCertificationActivity);
  }
  
  private static OptionsPickerView.OnOptionsSelectListener wrap(WorkInfoCertificationActivity paramWorkInfoCertificationActivity) {
	return new WorkInfoCertAddressPickerListener(paramWorkInfoCertificationActivity);
  }
  
  @Override
  public void onOptionsSelect(int paramInt1, int paramInt2, int paramInt3, View paramView)
  {
	// Passes the three option indices and the view to onAddressSelected without changing them.
	this.activity.onAddressSelected(paramInt1, paramInt2, paramInt3, paramView);
  }
}
