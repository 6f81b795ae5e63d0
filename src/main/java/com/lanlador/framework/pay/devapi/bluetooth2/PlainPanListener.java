/*
 * First step of the magnetic-card read. It takes the plain card number from the reader, stores it
 * in a new CardData with the memo and an empty working key, and then asks the reader for the
 * encrypted track data through TrackCipherListener2. For actionType 3 it also returns the card
 * data to the calling activity with result code 273 and finishes it. On error it clears
 * cardReading and searches for a card again.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.content.Intent;
import android.util.Log;

import com.lanlador.framework.pay.model.CardData;
import com.landicorp.mpos.reader.BasicReaderListeners;

/**
 * 明文获取卡号响应listener
 */
class PlainPanListener implements BasicReaderListeners.GetPANListener {
	private static final String TAG = "LiandiBlueEmvSwiperService";

	final WaitingCardHandler waitingHandler;

	PlainPanListener(WaitingCardHandler waitingHandler) {
		this.waitingHandler = waitingHandler;
	}

	@Override
	public void onError(int errCode, String errDesc) {
		Log.d(TAG, "getPANPlain-onError,errCode:" + errCode + ",errDesc:" + errDesc);
		waitingHandler.session.owner.messenger.sendMessage(waitingHandler.session.owner.messenger.statusMessage("获取卡号失败,请重试"));
		waitingHandler.session.owner.messenger.sendMessage(waitingHandler.session.owner.messenger.toastMessage("获取卡号失败,请重试"));
		waitingHandler.session.owner.cardReading=false;
        waitingHandler.session.owner.searchCard();
	}

	@Override
	public void onGetPANSucc(String cardNo) {
		Log.d(TAG, "getPANPlain-onGetPANSucc");
		// A new CardData replaces any earlier one before the later steps add to it.
		waitingHandler.session.owner.cardInfo = new CardData();
		waitingHandler.session.owner.cardInfo.setMaskedPAN(cardNo);
		waitingHandler.session.owner.cardInfo.setMemo(waitingHandler.session.owner.memo);
		waitingHandler.session.owner.cardInfo.setEncWorkingKey("");
		if (waitingHandler.session.owner.actionType == 3) {
            Intent intent = waitingHandler.session.owner.activity.getIntent();
			intent.putExtra("cardinfo", waitingHandler.session.owner.cardInfo);
            waitingHandler.session.owner.activity.setResult(273, intent);
			waitingHandler.session.owner.activity.finish();
		}
		// The plain number is passed along because the PIN entry step needs it as the card number.
		waitingHandler.session.owner.mposReader.getTrackDataCipher(new TrackCipherListener2(this,cardNo));
	}
}
