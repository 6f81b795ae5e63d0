/*
 * Handles a query's outcome for the utilities order screen: a result message is shown as a toast,
 * and success starts the payment task only when the owed amount lies between 10 and 1000.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.utilitiespay;

import android.os.Message;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.core.query.QueryController;
import com.lanlador.framework.pay.core.query.ResultHandler;

class UtilitiesPayHandler extends ResultHandler {
	final UtilitiesPayOrderActivity activity;

	UtilitiesPayHandler(UtilitiesPayOrderActivity activity,
			QueryController controller) {
		super(controller);
		this.activity = activity;
	}

	@Override
	public void onResult(Message msg) {
		UiEnv.getInstance().showToast(activity, String.valueOf(msg.obj));
	}

	@Override
	public void onSuccess() {
		// Both bounds are inclusive, so 10 and 1000 pass, while 9.99 or 1000.01 get the refusal
		// toast and no order is placed.
		if (Double.valueOf(activity.totalAmount) >= 10.0
				&& Double.valueOf(activity.totalAmount) <= 1000.0) {
			// The order activity serves both as the source of the order fields and as the dialog
			// host; type 0 makes a successful order open page 35.
			new UtilitiesPaymentTask(
					activity,
					activity,
					R.string.loading_com_lanlador_framework_pay,
					R.string.load_fail_com_lanlador_framework_pay,
					true, 0).execute(new Void[] {});
		} else {
			UiEnv.getInstance().showToast(activity,
					"欠费金额低于10元或者高于1000元不予缴费");
		}
	}

}
