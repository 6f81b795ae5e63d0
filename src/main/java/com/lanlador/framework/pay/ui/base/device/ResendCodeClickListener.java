/*
 * Starts a new verify-code request when the resend button is clicked, but only while its tag is 1.
 * The tag must be a non-null Integer for the unboxing cast in onClick.
 */
package com.lanlador.framework.pay.ui.base.device;

import android.view.View;

import com.lanlador.framework.pay.commui.R;

class ResendCodeClickListener implements View.OnClickListener {
	final DeviceActiveVerifyActivity activity;

	ResendCodeClickListener(DeviceActiveVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ((Integer) v.getTag() == 1) {
			RequestVerifyCodeTask getverifyCodeTask = new RequestVerifyCodeTask(
					activity, activity,
					R.string.loading_com_lanlador_framework_pay,
					R.string.load_fail_com_lanlador_framework_pay);
			getverifyCodeTask.execute();
		}
	}

}
