/*
 * Second step of the magnetic-card read. It receives the encrypted tracks that the reader returns
 * after PlainPanListener got the card number. It adds the device serial as KSN, tracks 2 and 3
 * with their lengths, and the expiry date to the service's CardData. Unless actionType is 3, it
 * then prompts for a PIN and starts PIN entry on the reader, with PinInputListener taking the
 * result. On error it clears cardReading and searches for a card again.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.util.Log;

import com.landicorp.android.mpos.reader.model.InputPinParameter;
import com.landicorp.mpos.reader.BasicReaderListeners;

/**
 * 获取加密磁道数据响应listener
 */
class TrackCipherListener2 implements BasicReaderListeners.GetTrackDataCipherListener {
	private static final String TAG = "LiandiBlueEmvSwiperService";

	final PlainPanListener panListener;
	/**
	 * The plain card number from the previous step, which is handed to the reader for PIN entry.
	 */
	private final String cardNo;

	TrackCipherListener2(PlainPanListener panListener, String cardNo){
		this.panListener = panListener;
		this.cardNo = cardNo;
	}

	@Override
	public void onError(int errCode, String errDesc) {
		Log.d(TAG, "getTrackDataCipher-onError,errCode:" + errCode + ",errDesc:" + errDesc);
		panListener.waitingHandler.session.owner.messenger.sendMessage(panListener.waitingHandler.session.owner.messenger.statusMessage("获取卡数据失败,请重试"));
		panListener.waitingHandler.session.owner.messenger.sendMessage(panListener.waitingHandler.session.owner.messenger.toastMessage("获取卡数据失败,请重试"));
		panListener.waitingHandler.session.owner.cardReading=false;
        panListener.waitingHandler.session.owner.searchCard();
	}

	@Override
	public void onGetTrackDataCipherSucc(String mTrack1, String mTrack2,
			String mTrack3, String mExpireDate) {
		Log.d(TAG, "getTrackDataCipher-onGetTrackDataCipherSucc");

		panListener.waitingHandler.session.owner.cardInfo.setKsn(panListener.waitingHandler.session.owner.deviceSn);
		panListener.waitingHandler.session.owner.cardInfo.setEncTrack2(mTrack2);
		// A 40-character track gives the length "40" and a null track gives "0". Track 3 below
		// follows the same rule.
		if (panListener.waitingHandler.session.owner.cardInfo.getEncTrack2() != null){
			panListener.waitingHandler.session.owner.cardInfo.setTrack2Length(String.valueOf(panListener.waitingHandler.session.owner.cardInfo
					.getEncTrack2().length()));
		} else {
			panListener.waitingHandler.session.owner.cardInfo.setTrack2Length("0");
		}
		panListener.waitingHandler.session.owner.cardInfo.setEncTrack3(mTrack3);
		if (panListener.waitingHandler.session.owner.cardInfo.getEncTrack3() != null){
			panListener.waitingHandler.session.owner.cardInfo.setTrack3Length(String.valueOf(panListener.waitingHandler.session.owner.cardInfo
					.getEncTrack3().length()));
		} else {
			panListener.waitingHandler.session.owner.cardInfo.setTrack3Length("0");
		}
		panListener.waitingHandler.session.owner.cardInfo.setExpiryDate(mExpireDate);
		// With actionType 3 no PIN is requested, and the callback chain stops after the card data
		// is stored.
		if (panListener.waitingHandler.session.owner.actionType != 3){
			
			// 输入密码
			panListener.waitingHandler.session.owner.messenger.sendMessage(panListener.waitingHandler.session.owner.messenger.toastMessage("请输入密码"));
			panListener.waitingHandler.session.owner.messenger.sendMessage(panListener.waitingHandler.session.owner.messenger.statusMessage("请输入密码"));
			InputPinParameter parameter = new InputPinParameter();
			// The amount is the price in cents, rounded and padded to 12 digits. For a price of
			// "5" the result is 500, written as "000000000500".
			parameter.setAmount(String.format("%012d", Math.round(Double.valueOf(panListener.waitingHandler.session.owner.price) * 100)));
			parameter.setCardNO(cardNo);
			parameter.setTimeout(60 * 100);
			panListener.waitingHandler.session.owner.mposReader.inputPin(parameter, new PinInputListener(this));
		} 

	}
}
