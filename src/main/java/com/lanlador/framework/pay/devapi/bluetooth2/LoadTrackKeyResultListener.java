/*
 * Ends device sign-in once the track key is loaded, reaching the swiper through owner.owner.owner
 * (LoadPinKeyResultListener, then PinKeyLoadThread). On success it announces the sign-in, posts
 * state 4, calls DeviceApi.configure with extraText and starts the card search. On error it only
 * posts the sign-in failure messages.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.util.Log;

import com.lanlador.framework.pay.devapi.DeviceApi;
import com.landicorp.mpos.reader.BasicReaderListeners.LoadTrackKeyListener;

class LoadTrackKeyResultListener implements LoadTrackKeyListener {
	final LoadPinKeyResultListener owner;

	LoadTrackKeyResultListener(LoadPinKeyResultListener owner ) {
		this.owner = owner;
	}

	@Override
	public void onError(final int error, final String message) {
		Log.d("LiandiBlueEmvSwiperService", "loadTrackKey-onError,errCode:" + error + ",errDesc:"
				+ message);
		owner.owner.owner.notifier.sendMessage(owner.owner.owner.notifier.statusMessage("设备签到异常,请重新打开页面再试"));
		owner.owner.owner.notifier.sendMessage(owner.owner.owner.notifier.toastMessage("设备签到异常,请重新打开页面再试"));
	}

	@Override
	public void onLoadTrackKeySucc() {
		Log.d("LiandiBlueEmvSwiperService","onLoadPinKeySucc-onLoadTrackKeySucc");

		owner.owner.owner.notifier.sendMessage(owner.owner.owner.notifier.toastMessage("签到成功,请刷卡"));
		owner.owner.owner.notifier.sendMessage(owner.owner.owner.notifier.statusMessage("签到成功,请刷卡"));
		// State 4 follows the state 1 that PinKeyLoadThread posts when sign-in begins.
		owner.owner.owner.notifier
				.sendMessage(owner.owner.owner.notifier.stateMessage(4));
		DeviceApi.configure(true, owner.owner.owner.extraText);

		owner.owner.owner.searchCard();

		// signBusy is cleared after search starts, so another sign-in can run later.
		owner.owner.owner.signBusy = false;
	}

}
