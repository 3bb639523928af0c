/*
 * Adapts the picker library's option-selection callback to the certification activity: create
 * builds a listener holding the activity, and each selection is forwarded to that activity's
 * onMonthWagesSelected handler. The private wrap factory builds the same kind of listener as
 * create.
 */
package com.melletec.app.ui.activity.certificationCenter;

import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;

final class PersonalInfoCertMonthWagesPickerListener
  implements OptionsPickerView.OnOptionsSelectListener
{
  /**
   * Set once by the constructor and held for the listener's whole lifetime.
   */
  private final PersonalInfoCertificationActivity activity;
  
  private PersonalInfoCertMonthWagesPickerListener(PersonalInfoCertificationActivity activity) {
	this.activity = activity;
  }
  
  public static OptionsPickerView.OnOptionsSelectListener create(PersonalInfoCertificationActivity activity) {
	return new PersonalInfoCertMonthWagesPickerListener(activity);
  }
  
  private static OptionsPickerView.OnOptionsSelectListener wrap(PersonalInfoCertificationActivity activity) {
	return new PersonalInfoCertMonthWagesPickerListener(activity);
  }
  
  @Override
  public void onOptionsSelect(int options1, int options2, int options3, View v)
  {
	// Passes the three option indices and the view to onMonthWagesSelected without changing them.
	this.activity.onMonthWagesSelected(options1, options2, options3, v);
  }
}
