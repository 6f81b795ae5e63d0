/*
 * Receives the encrypted PIN from the reader. On success it stores the PIN in the swiper's
 * cardInfo, calls cancleTrade on the reader and then calls validateCardData. On error it only
 * posts the status and toast messages.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.util.Log;

import com.landicorp.mpos.reader.BasicReaderListeners.EncryptPinDataListener;

/**
 * PIN加密操作
 * 
 */
class EncryptPinListener implements EncryptPinDataListener {
	final BluetoothEmvSwiper owner;

	EncryptPinListener(BluetoothEmvSwiper owner) {
		this.owner = owner;
	}

	@Override
	public void onEncryptPinSucc(final String ecyptedPinData) {
		// 密码密文不写入日志
		Log.d("LiandiBlueEmvSwiperService", "encryptPin-onEncryptPinSucc");
		// Stored first, so cardInfo already carries the PIN when validateCardData runs.
		owner.cardInfo.setEncPin(ecyptedPinData);
		owner.landiMPos.cancleTrade();
		owner.validateCardData();
	}

	@Override
	public void onError(final int error, final String message) {
		Log.d("LiandiBlueEmvSwiperService", "encryptPin-onError,errCode:" + error + ",errDesc:"
				+ message);
		owner.notifier.sendMessage(owner.notifier.statusMessage("请确认设备是否连接"));
		owner.notifier.sendMessage(owner.notifier.toastMessage("请确认设备是否连接"));
	}

}
