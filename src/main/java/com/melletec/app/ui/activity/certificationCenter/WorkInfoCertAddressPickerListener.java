/*
 * Binds the picker library's option-selection callback to the work-info certification activity,
 * handing each selection to onAddressSelected; create is the public way to build one, and the
 * private wrap builds the same.
 */
package com.melletec.app.ui.activity.certificationCenter;

import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;

final class WorkInfoCertAddressPickerListener
  implements OptionsPickerView.OnOptionsSelectListener
{
  private final WorkInfoCertificationActivity activity;
  
  private WorkInfoCertAddressPickerListener(WorkInfoCertificationActivity activity) {
	this.activity = activity;
  }
  
  public static OptionsPickerView.OnOptionsSelectListener create(WorkInfoCertificationActivity activity) {
	return new WorkInfoCertAddressPickerListener(activity);
  }
  
  private static OptionsPickerView.OnOptionsSelectListener wrap(WorkInfoCertificationActivity activity) {
	return new WorkInfoCertAddressPickerListener(activity);
  }
  
  @Override
  public void onOptionsSelect(int options1, int options2, int options3, View v)
  {
	// No range check happens here; the indices and the view go through as received.
	this.activity.onAddressSelected(options1, options2, options3, v);
  }
}
