/*
 * Callback for the train ticket confirm screen's query. When the query succeeds it opens page 35
 * with the activity's order number and amount; any other result's message is shown as a toast on
 * that activity.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.trainticket;

import android.os.Bundle;
import android.os.Message;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.core.query.QueryController;
import com.lanlador.framework.pay.core.query.ResultHandler;

class TrainticketOrderConfirmCallback extends ResultHandler {

	final TrainticketOrderConfirmActivity confirmActivity;

	TrainticketOrderConfirmCallback(TrainticketOrderConfirmActivity activity,
			QueryController controller) {
		super(controller);
		confirmActivity = activity;
	}

	public void onSuccess() {

		Bundle bundle = new Bundle();
		bundle.putString("trade_no", confirmActivity.orderNumber);
		bundle.putString("pric", confirmActivity.money);
		UiEnv.getInstance().openPage(35, bundle);
	}

	/**
	 * message.obj is turned into text with String.valueOf, so a null obj is shown as the text
	 * "null".
	 */
	public void onResult(Message message) {
		UiEnv.getInstance().showToast(confirmActivity,
				String.valueOf(message.obj));
	}
}
