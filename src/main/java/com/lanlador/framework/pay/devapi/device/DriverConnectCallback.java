package com.lanlador.framework.pay.devapi.device;

import android.os.Handler;

import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;

/**
 * Link events of the audio-jack reader for CardSwipeController: a closed link asks for the
 * reader to be plugged in again.
 */
class DriverConnectCallback implements DeviceEventListener<DeviceEvent> {

	final CardSwipeController controller;

	DriverConnectCallback(CardSwipeController controller) {
		this.controller = controller;
	}

	@Override
	public void onEvent(DeviceEvent event, Handler handler) {
		// Only a closed link is acted on; every other device event is ignored.
		if (event instanceof ConnectionCloseEvent) {
			controller.uiHandler.sendMessage(controller.uiHandler.statusMessage("请插入刷卡器..."));
		}
	}

	@Override
	public Handler getUIHandler() {
		// onEvent posts through controller.uiHandler itself rather than through a handler given
		// here.
		return null;
	}
}
