/*
 * Last step of the magnetic-card read. It receives the PIN that TrackCipherListener2 asked the
 * reader to collect. On success it stores the PIN as hex in the service's CardData, cancels the
 * reader's trade and calls validateCardData.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.util.Log;

import com.landicorp.mpos.reader.BasicReaderListeners;

/**
 * 输入密码回调
 *
 */
class PinInputListener implements BasicReaderListeners.InputPinListener {
	private static final String TAG = "LiandiBlueEmvSwiperService";

	/**
	 * The service is reached through the chain trackListener, panListener, waitingHandler,
	 * session, owner.
	 */
	final TrackCipherListener2 trackListener;

	PinInputListener(TrackCipherListener2 trackListener) {
		this.trackListener = trackListener;
	}

	@Override
	public void onError(int errCode, String errDesc) {
		// A failed or timed-out PIN entry ends this read, so a new card search starts.
		Log.d("输入密码数据失败：", errDesc);
		trackListener.panListener.waitingHandler.session.owner.messenger.sendMessage(trackListener.panListener.waitingHandler.session.owner.messenger.statusMessage("输入密码失败,请重试"));
		trackListener.panListener.waitingHandler.session.owner.messenger.sendMessage(trackListener.panListener.waitingHandler.session.owner.messenger.toastMessage("输入密码失败,请重试"));
		trackListener.panListener.waitingHandler.session.owner.cardReading = false;
		trackListener.panListener.waitingHandler.session.owner.searchCard();
	}

	@Override
	public void onInputPinSucc(byte[] pinData) {
		Log.d(TAG, "inputPin-onInputPinSucc");
		// cardInfo is the object PlainPanListener created, which by now also holds the tracks set
		// by TrackCipherListener2.
		trackListener.panListener.waitingHandler.session.owner.cardInfo.setEncPin(BluetoothSwiperService.bytesToHex(pinData));
		trackListener.panListener.waitingHandler.session.owner.mposReader.cancleTrade();
		trackListener.panListener.waitingHandler.session.owner.validateCardData();

	}
}
