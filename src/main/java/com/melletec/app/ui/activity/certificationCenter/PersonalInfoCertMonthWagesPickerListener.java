package com.melletec.app.ui.activity.certificationCenter;

import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;

/**
 * Adapts the picker's selection callback to PersonalInfoCertificationActivity. It holds no state
 * other than the activity reference.
 */
final class PersonalInfoCertMonthWagesPickerListener
  implements OptionsPickerView.OnOptionsSelectListener
{
  private final PersonalInfoCertificationActivity activity;
  
  private PersonalInfoCertMonthWagesPickerListener(PersonalInfoCertificationActivity paramPersonalInfoCertificationActivity) {
	this.activity = paramPersonalInfoCertificationActivity;
  }
  
  /**
   * Each call returns a new listener bound to the given activity. The private wrap builds the same
   * thing.
   */
  public static OptionsPickerView.OnOptionsSelectListener create(PersonalInfoCertificationActivity paramPersonalInfoCertificationActivity) {
	return new PersonalInfoCertMonthWagesPickerListener(paramPersonalInfoCertificationActivity);
  }
  
  private static OptionsPickerView.OnOptionsSelectListener wrap(PersonalInfoCertificationActivity paramPersonalInfoCertificationActivity) {
	return new PersonalInfoCertMonthWagesPickerListener(paramPersonalInfoCertificationActivity);
  }
  
  @Override
  public void onOptionsSelect(int paramInt1, int paramInt2, int paramInt3, View paramView)
  {
	// Passes the three option indices and the view to onMonthWagesSelected without changing them.
	this.activity.onMonthWagesSelected(paramInt1, paramInt2, paramInt3, paramView);
  }
}
