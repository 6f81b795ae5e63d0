/*
 * Runs device sign-in on its own thread. If the reader is connected, it shows progress messages
 * and starts loading the PIN key, whose listener chain then loads the track key. Otherwise it asks
 * the service to connect. An exception clears signBusy and shows a failure message.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import com.landicorp.mpos.util.ByteUtils;

/**
 * 设备签到
 */
class SignInThread extends Thread {
	final BluetoothSwiperService service;
	private final String keyHex;

	SignInThread(BluetoothSwiperService service, String keyHex) {
		this.service = service;
		this.keyHex = keyHex;
	}

	@Override
	public void run() {
		boolean ownsGuard = false;
		try {
			// The signBusy flag blocks a second sign-in from starting while one is still running.
			if (service.signBusy) {
				return;
			}
			service.signBusy = true;
			// ownsGuard records that this thread set signBusy, so the finally block clears the
			// flag only when this run took it and not after an early return.
			ownsGuard = true;
			if (service.isConnect()) {
				service.messenger.sendMessage(service.messenger.statusMessage("设备签到中,请稍候..."));
				service.messenger.sendMessage(service.messenger.toastMessage("设备签到中,请稍候..."));
				service.messenger.sendMessage(service.messenger.stateMessage(1));
				byte keyIndex = (byte) 0x00;
				byte[] pinKey = ByteUtils.hex2byte(this.keyHex);
				service.mposReader.loadPinKey(keyIndex, pinKey, new PinKeyLoadListener(this,keyHex));
			} else {
				service.connectDevice();
			}
		} catch (Exception e) {
			service.signBusy = false;
			e.printStackTrace();
			service.messenger.sendMessage(service.messenger.statusMessage("设备签到异常,请重新打开页面再试"));
			service.messenger.sendMessage(service.messenger.toastMessage("设备签到异常,请重新打开页面再试"));
		} finally {
			if (ownsGuard) {
				service.signBusy = false;
			}
		}

	}

}
