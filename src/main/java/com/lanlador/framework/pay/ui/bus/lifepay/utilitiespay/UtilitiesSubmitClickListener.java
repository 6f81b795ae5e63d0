/*
 * Submit handler for the utilities payment screen. It checks the user's token, that a form has
 * been loaded, the phone number's length and the agreement box, then starts
 * UtilitiesBillQueryTask. The phone number and form values are written into the activity before
 * the bill query reads them.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.utilitiespay;

import android.view.View;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

class UtilitiesSubmitClickListener implements View.OnClickListener {

	final UtilitiesPayActivity activity;

	UtilitiesSubmitClickListener(UtilitiesPayActivity utilitiespayactivity) {
		activity = utilitiespayactivity;
	}

	public void onClick(View view) {
		
		// A null or empty token opens page 4 and closes the payment screen instead of submitting.
		if ((AppEnv.getInstance().user.getToken() == null)
				|| (AppEnv.getInstance().user.getToken().length() == 0)) {
			UiEnv.getInstance().openPage(4, null);
			activity.finish();
		} else {
			if (activity.formResult == null) {
				UiEnv.getInstance().showToast(activity,"请选择未选项","");
				return;
			}
			// The untrimmed length must be exactly 11. A ten-digit entry, or eleven digits plus a
			// space, is rejected. The stored number is trimmed afterwards.
			if (activity.phoneInput.getText().toString().length() != 11) {
				UiEnv.getInstance().showToast(activity,"请正确填写手机号码","");
				return;
			}
			activity.phoneNumber = activity.phoneInput.getText().toString().trim();
			activity.collectFormValues();
	
		// The agreement box is checked only after the phone number and form values have been
		// copied into the activity.
		if (!activity.agreeBox.isChecked()) {
				UiEnv.getInstance().showToast(activity,"请同意协议再操作");
		} 
		else
		{
			// The four strings are the region code, city text, company code and province text,
			// which UtilitiesBillQueryTask reads as args[0] to args[3].
			new UtilitiesBillQueryTask(activity,activity,R.string.loading_com_lanlador_framework_pay,R.string.load_fail_com_lanlador_framework_pay,true)
			.execute(new String[] {activity.regionCode, activity.cityView.getText().toString(),
					activity.companyCode, activity.provinceView.getText().toString() });
		}
	}
		
	}
}
