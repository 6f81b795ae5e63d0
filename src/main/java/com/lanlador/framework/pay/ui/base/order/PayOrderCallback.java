/*
 * Result handler for an unpaid-order query. On success it sends the activity's order number,
 * amount and status-based flags to page 35; on a result message it shows the message object as
 * toast text.
 */
package com.lanlador.framework.pay.ui.base.order;

import android.os.Bundle;
import android.os.Message;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.core.query.QueryController;
import com.lanlador.framework.pay.core.query.ResultHandler;

class PayOrderCallback extends ResultHandler {


	final UnpayOrderActivity activity;

	PayOrderCallback(UnpayOrderActivity activity, QueryController controller) {
		super(controller);
		this.activity =activity;
	}

	@Override
	public void onSuccess() {

		Bundle extras = new Bundle();
		extras.putString("trade_no", activity.order.getTradeNo());
		extras.putString("pric", String.valueOf(activity.order.getAmount()));
		extras.putInt("type", 0);

		// Status 1001 adds a result of 22 and keeps type 0. Status 3023 replaces the type with 4.
		// Any other status sends type 0 with no result.
		if (activity.order.getStatusValue().equals("1001")) {
			extras.putInt("result", 22);
		} else if (activity.order.getStatusValue().equals("3023")) {
			extras.putInt("type", 4);
		}
		UiEnv.getInstance().openPage(35, extras);
	}

	@Override
	public void onResult(Message msg) {
		UiEnv.getInstance().showToast(activity, String.valueOf(msg.obj));

	}

}
