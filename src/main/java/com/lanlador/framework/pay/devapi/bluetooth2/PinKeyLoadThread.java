package com.lanlador.framework.pay.devapi.bluetooth2;

import com.landicorp.mpos.util.ByteUtils;

/**
 * Loads the PIN key and then the track key into the reader from one hex key string.
 */
class PinKeyLoadThread extends Thread {

	final BluetoothEmvSwiper owner;

	private final String keyHex;

	PinKeyLoadThread(BluetoothEmvSwiper owner, String keyHex) {
		this.owner = owner;
		this.keyHex = keyHex;
	}

	@Override
	public void run() {
		boolean ownsGuard = false;
		try {
			// signBusy blocks a second concurrent start; the finally block clears it as soon as
			// the run that set it returns, even while the asynchronous key load is still pending.
			if (owner.signBusy)
				return;
			owner.signBusy = true;
			ownsGuard = true;
			if (owner.isConnect()) {
				owner.notifier.sendMessage(owner.notifier.statusMessage("设备签到中,请稍候..."));
				owner.notifier.sendMessage(owner.notifier.toastMessage("设备签到中,请稍候..."));
				owner.notifier.sendMessage(owner.notifier.stateMessage(1));

				owner.landiMPos.loadPinKey((byte) 0, ByteUtils.hex2byte(keyHex),
						new LoadPinKeyResultListener(this,keyHex));
			} else {
				// When not connected this only starts a connection and does not load the keys.
				owner.connectDevice();
			}
		} catch (Exception e) {
			owner.signBusy = false;
			e.printStackTrace();
			owner.notifier.sendMessage(owner.notifier.statusMessage("设备签到异常,请重新打开页面再试"));
			owner.notifier.sendMessage(owner.notifier.toastMessage("设备签到异常,请重新打开页面再试"));
		} finally {
			if (ownsGuard)
				owner.signBusy = false;
		}

	}
}
