package com.lanlador.framework.pay.devapi.bluetooth2;

import android.util.Log;

import com.landicorp.mpos.reader.BasicReaderListeners;

/**
 * 输入密码回调
 *
 */
class PinInputListener implements BasicReaderListeners.InputPinListener {
	/**
	 * Last step of the magnetic flow: stores the PIN block and hands the card data on for
	 * validation.
	 */
	private static final String TAG = "LiandiBlueEmvSwiperService";

	final TrackCipherListener2 trackListener;

	PinInputListener(TrackCipherListener2 trackListener) {
		this.trackListener = trackListener;
	}

	@Override
	public void onError(int errCode, String errDesc) {
		// An error is only logged. The flow does not restart, so the reader stays idle until
		// something else acts.
		Log.d("输入密码数据失败：", errDesc);
	}

	@Override
	public void onInputPinSucc(byte[] pinData) {
		Log.d(TAG, "inputPin-onInputPinSucc");
		// The trade is cancelled on the reader only after the PIN has been stored, and before
		// validation begins.
		trackListener.panListener.waitingHandler.session.owner.cardInfo.setEncPin(BluetoothSwiperService.bytesToHex(pinData));
		trackListener.panListener.waitingHandler.session.owner.mposReader.cancleTrade();
		trackListener.panListener.waitingHandler.session.owner.validateCardData();

	}
}
