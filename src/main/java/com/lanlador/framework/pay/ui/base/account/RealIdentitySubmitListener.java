/*
 * Handles the real-identity submit button, whose tag chooses the action. Tag 1 uploads the photos
 * through SubmitRealIdentityTask. Tag 2, which that task sets after success, closes this screen
 * and the activity UiEnv holds under 14.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.app.Activity;
import android.view.View;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;

class RealIdentitySubmitListener implements View.OnClickListener {
	final RealIdentityAuthActivity activity;

	RealIdentitySubmitListener(RealIdentityAuthActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		// No tag has any effect unless the agreement box is checked; otherwise a toast asks the
		// user to read and tick the agreement.
		if(activity.saveUserCheck.isChecked()){
			if(((Integer)v.getTag()).intValue() == 1){
				new SubmitRealIdentityTask(activity,activity,R.string.loading_com_lanlador_framework_pay,R.string.load_fail_com_lanlador_framework_pay).execute(new Void[0]);
			} else if(((Integer)v.getTag()).intValue() == 2){
				Activity resultActivity = UiEnv.getInstance().getActivity(14);
				if(resultActivity!=null){
					resultActivity.finish();
				}
				activity.finish();
			}
		} else {
			UiEnv.getInstance().showToast(activity, "请阅读服务协议并勾选", "");
		}
		
	}

}
