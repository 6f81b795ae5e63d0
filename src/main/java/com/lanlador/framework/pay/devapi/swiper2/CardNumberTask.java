/*
 * Computes a signed value from a decoded card's random number and encrypted track 2 in the
 * background, then feeds it back into the controller as the masked PAN. The params table from the
 * constructor is shared with the controller: onPanReceived writes maskedPAN into it and passes it
 * to parseCardData, while a null or empty result shows a toast and finishes the activity.
 */
package com.lanlador.framework.pay.devapi.swiper2;

import android.app.Activity;

import com.lanlador.framework.widget.AnimDialogTask;

import java.util.Hashtable;

class CardNumberTask extends AnimDialogTask {

	private Hashtable params;
	final BbposBlueEmvSwiper controller;
	public CardNumberTask(BbposBlueEmvSwiper controller, Activity activity,
			String loadingText, String errAlert, boolean cancel, Hashtable params) {
		super(activity, loadingText, errAlert, cancel);
		this.controller = controller;
		this.params = params;
	}

	@Override
	public Object doInBackground(Object... params) {
		return computeMac((Void[])params);
	}
	
	@Override
	public void onResult(Object arg) {
		onPanReceived((String)arg);
	}
	
	public void onPanReceived(String result) {
		if(result != null && result.length() > 0){
			params.put("maskedPAN",result);
			controller.parseCardData(0, params);
		} else {
			controller.messageHandler.sendMessage(controller.messageHandler
					.toastMessage("获取卡号信息失败"));
			controller.activity.finish();
		}
	}

	public String computeMac(Void... params) {
		String result = null;
		// A key serial containing E0 in either case passes null as the last formatSign argument
		// instead of mac; the qualified CardNumberTask.this.params is needed because the varargs
		// parameter shadows the field.
		if(controller.keySerial.indexOf("E0") == -1 && controller.keySerial.indexOf("e0") == -1){
			result = controller.payApi.formatSign(
					controller.keySerial, (String) CardNumberTask.this.params
							.get("randomNumber"), (String) CardNumberTask.this.params
							.get("encTrack2"), "mac");
		} else {
			result = controller.payApi.formatSign(
					controller.keySerial, (String) CardNumberTask.this.params
							.get("randomNumber"), (String) CardNumberTask.this.params
							.get("encTrack2"), null);
		}
		
		return result;
	}
}
