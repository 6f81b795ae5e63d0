/*
 * Signs the device in by loading signKey through renewKey on its own thread, with service.loading
 * stopping a second sign-in from running alongside. On success it marks DeviceApi configured with
 * the KSN and then starts a card search. A false renewKey clears that configuration and shows an
 * error, and an exception shows the same error. A disconnected device is handed to connectDevice
 * instead.
 */
package com.lanlador.framework.pay.devapi.swiper;

import com.lanlador.framework.pay.devapi.DeviceApi;

/**
 * 设备签到
 * 
 *
 */
class DeviceSignInThread extends Thread {

    private final String signKey;
	final BluetoothPosService service;

	DeviceSignInThread(BluetoothPosService service, String signKey) {
		this.service=service;
		this.signKey = signKey;
	}
	@Override
	public void run() {
		boolean ownsGuard = false;
		try {
			// loading stops two sign-ins from running at once; finally clears it when this run set it.
			if (service.loading) {
				return;
			}
			service.loading = true;
			ownsGuard = true;

			if (service.isConnect()) {

				service.callback.sendMessage(service.callback.statusMessage("设备签到中,请稍候..."));
				service.callback.sendMessage(service.callback.toastMessage("设备签到中,请稍候..."));
				service.callback.sendMessage(
						service.callback.stateMessage(1));
				if (service.connection.renewKey(signKey)) {
					// Configuration is recorded before searchCard starts, so the search begins
					// with the KSN already registered.
					DeviceApi.configure(true, service.ksn);
					service.searchCard();


				} else {
					DeviceApi.configure(false, null);
					service.callback.sendMessage(service.callback.statusMessage("设备签到异常,请重新打开页面再试"));
					service.callback.sendMessage(service.callback.toastMessage("设备签到异常,请重新打开页面再试"));
				}
				service.loading = false;
				return;
			}
			// Reached only when the device is not connected; nothing is signed in during this run,
			// so a new sign-in is needed after connecting.
			service.connectDevice();
		} catch (Exception e) {
			service.loading = false;
			e.printStackTrace();
			service.callback.sendMessage(service.callback.statusMessage("设备签到异常,请重新打开页面再试"));
			service.callback.sendMessage(service.callback.toastMessage("设备签到异常,请重新打开页面再试"));
		} finally {
			if (ownsGuard) {
				service.loading = false;
			}
		}
	}
}
