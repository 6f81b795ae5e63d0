package com.lanlador.framework.pay.devapi.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows the headset jack for CardSwipeController: a reader plugged in is connected and read,
 * one pulled out is reported.
 */
class HeadsetReceiver extends BroadcastReceiver {

	final CardSwipeController controller;

	HeadsetReceiver(CardSwipeController controller) {
		this.controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other broadcasts are ignored, as are all plug events that arrive before the controller
		// has a driver.
		if (!Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) || controller.driver == null) {
			return;
		}
		// State 1 is a plugged headset. A missing extra defaults to 0 and counts as unplugged.
		if (intent.getIntExtra("state", 0) == 1) {
			controller.connectDevice();
		} else {
			controller.uiHandler.sendMessage(controller.uiHandler.statusMessage("请插入刷卡器..."));
		}
	}
}
