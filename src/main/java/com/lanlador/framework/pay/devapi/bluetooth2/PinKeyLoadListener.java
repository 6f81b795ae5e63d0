/*
 * First callback of device sign-in. Once the PIN key is loaded, it loads the same hex key as the
 * track key at index 0, and TrackKeyLoadListener completes the sign-in.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.util.Log;

import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.util.ByteUtils;

class PinKeyLoadListener implements BasicReaderListeners.LoadPinKeyListener {
	private static final String TAG = "LiandiBlueEmvSwiperService";

	final SignInThread signInTask;
	private final String keyHex;

	PinKeyLoadListener(SignInThread signInTask, String keyHex){
		this.signInTask = signInTask;
		this.keyHex = keyHex;
	}

	@Override
	public void onError(int errCode, String errDesc) {
		// An error here only shows a message. It does not clear signBusy and does not retry.
		Log.d(TAG, "loadPinKey-onError,errCode:" + errCode + ",errDesc:" + errDesc);
		signInTask.service.messenger.sendMessage(signInTask.service.messenger.statusMessage("设备签到异常,请重新打开页面再试"));
		signInTask.service.messenger.sendMessage(signInTask.service.messenger.toastMessage("设备签到异常,请重新打开页面再试"));
	}

	@Override
	public void onLoadPinKeySucc() {
		byte keyIndex = (byte) 0x00;
		byte[] pinKey = ByteUtils.hex2byte(keyHex);
		signInTask.service.mposReader.loadTrackKey(keyIndex, pinKey,new TrackKeyLoadListener(this));
	}

}
