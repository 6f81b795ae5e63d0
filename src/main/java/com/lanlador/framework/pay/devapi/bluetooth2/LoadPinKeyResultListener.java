/*
 * Continues device sign-in after the reader accepts the PIN key. The same hex key is then loaded
 * as the track key at index 0, and LoadTrackKeyResultListener handles the result of that load.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.util.Log;

import com.landicorp.mpos.reader.BasicReaderListeners.LoadPinKeyListener;
import com.landicorp.mpos.util.ByteUtils;

class LoadPinKeyResultListener implements LoadPinKeyListener {

	final PinKeyLoadThread owner;
	/**
	 * Kept from PinKeyLoadThread so the track-key load uses the same key bytes as the PIN-key
	 * load.
	 */
	private final String keyHex;

	LoadPinKeyResultListener(PinKeyLoadThread owner, String keyHex) {
		this.owner = owner;
		this.keyHex = keyHex;
	}

	@Override
	public void onError(final int error, final String message) {
		Log.d("LiandiBlueEmvSwiperService", "loadPinKey-onError,errCode:" + error + ",errDesc:"
				+ message);
		owner.owner.notifier.sendMessage(owner.owner.notifier.statusMessage("设备签到异常,请重新打开页面再试"));
		owner.owner.notifier.sendMessage(owner.owner.notifier.toastMessage("设备签到异常,请重新打开页面再试"));
	}

	@Override
	public void onLoadPinKeySucc() {	
		owner.owner.landiMPos.loadTrackKey((byte) 0, ByteUtils.hex2byte(keyHex),
				new LoadTrackKeyResultListener(LoadPinKeyResultListener.this));
	}
}
