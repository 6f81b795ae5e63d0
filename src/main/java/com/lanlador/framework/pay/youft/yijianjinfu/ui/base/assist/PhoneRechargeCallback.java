/*
 * Passes the query controller's outcome to the phone recharge screen. Success starts
 * RechargeOrderTask with 0 for the activity. A result message is shown as a toast of msg.obj
 * through String.valueOf, so a null object shows "null".
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.assist;

import android.os.Message;

import com.lanlador.framework.pay.core.query.QueryController;
import com.lanlador.framework.pay.core.query.ResultHandler;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;

class PhoneRechargeCallback extends ResultHandler {

	PhoneRechargeCallback(PhoneRechargeActivity phoneRechargeActivity, QueryController controller) {
		super(controller);
		this.activity = phoneRechargeActivity;
	}

	@Override
	public void onSuccess() {
		new RechargeOrderTask(activity, 0).execute(new Void[0]);
	}

	@Override
	public void onResult(Message msg) {
		BottomBarHolder.getInstance().showToast(activity, String.valueOf(msg.obj));
	}

	final PhoneRechargeActivity activity;

}
