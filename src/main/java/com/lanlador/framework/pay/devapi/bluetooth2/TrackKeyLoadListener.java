/*
 * Final step of device sign-in. After the track key loads, which PinKeyLoadListener starts only
 * once the PIN key has loaded, it reports success and marks the device as configured under its
 * serial number. It then starts waiting for a card and clears signBusy. A load error only shows a
 * message.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.util.Log;

import com.landicorp.mpos.reader.BasicReaderListeners;
import com.lanlador.framework.pay.devapi.DeviceApi;

class TrackKeyLoadListener implements BasicReaderListeners.LoadTrackKeyListener {
	private static final String TAG = "LiandiBlueEmvSwiperService";

	final PinKeyLoadListener pinKeyListener;

	TrackKeyLoadListener(PinKeyLoadListener pinKeyListener){
		this.pinKeyListener = pinKeyListener;
	}

	@Override
	public void onError(int errCode, String errDesc) {
		Log.d(TAG, "loadTrackKey-onError,errCode:" + errCode + ",errDesc:" + errDesc);
		pinKeyListener.signInTask.service.messenger.sendMessage(pinKeyListener.signInTask.service.messenger.statusMessage("设备签到异常,请重新打开页面再试"));
		pinKeyListener.signInTask.service.messenger.sendMessage(pinKeyListener.signInTask.service.messenger.toastMessage("设备签到异常,请重新打开页面再试"));
	}

	//两个key都设置成功之后才算数
	@Override
	public void onLoadTrackKeySucc() {
		Log.d(TAG, "onLoadPinKeySucc-onLoadTrackKeySucc");
		pinKeyListener.signInTask.service.messenger.sendMessage(pinKeyListener.signInTask.service.messenger.toastMessage("签到成功,请刷卡"));
		pinKeyListener.signInTask.service.messenger.sendMessage(pinKeyListener.signInTask.service.messenger.statusMessage("签到成功,请刷卡"));
		pinKeyListener.signInTask.service.messenger.sendMessage(pinKeyListener.signInTask.service.messenger.stateMessage(4));
		// 签到完成
		DeviceApi.configure(true,pinKeyListener.signInTask.service.deviceSn);
		// searchCard is called before signBusy is cleared, so the flag is still set while the card
		// search starts.
		pinKeyListener.signInTask.service.searchCard();
		pinKeyListener.signInTask.service.signBusy = false;
	}
}
