/*
 * Handles the plain card number that WaitingCardHandler requests for an IC card when actionType is
 * 3. On success it builds a CardData with that number, the service memo and an empty working key.
 * It returns that CardData to the calling activity as the "cardinfo" extra with result code 273
 * and finishes. On error it either ends the activity or starts the card search again.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.content.Intent;
import android.util.Log;

import com.lanlador.framework.pay.model.CardData;
import com.landicorp.mpos.reader.BasicReaderListeners;

/**
 * 明文获取IC卡号响应listener
 */
class IcPanListener implements BasicReaderListeners.GetPANListener {
	private static final String TAG = "LiandiBlueEmvSwiperService";

	final WaitingCardHandler waitingHandler;

	IcPanListener(WaitingCardHandler waitingHandler) {
		this.waitingHandler = waitingHandler;
	}

	@Override
	public void onError(int errCode, String errDesc) {
		Log.d(TAG, "getPANPlain-onError,errCode:" + errCode + ",errDesc:" + errDesc);
		// 36369: 用户取消
		if (errCode == 36369) {
			waitingHandler.session.owner.messenger.sendMessage(waitingHandler.session.owner.messenger.statusMessage("用户取消"));
			waitingHandler.session.owner.messenger.sendMessage(waitingHandler.session.owner.messenger.toastMessage("用户取消"));
			waitingHandler.session.owner.activity.finish();
		} else {
			waitingHandler.session.owner.messenger.sendMessage(waitingHandler.session.owner.messenger.statusMessage("获取卡号失败,请重试"));
			waitingHandler.session.owner.messenger.sendMessage(waitingHandler.session.owner.messenger.toastMessage("获取卡号失败,请重试"));
			waitingHandler.session.owner.cardReading=false;
			waitingHandler.session.owner.searchCard();
		}

	}

	@Override
	public void onGetPANSucc(String cardNo) {
		Log.d(TAG, "getPANPlain-onGetPANSucc");
		// A new CardData replaces the previous one, so no field from an earlier read is carried
		// over.
		waitingHandler.session.owner.cardInfo = new CardData();
		waitingHandler.session.owner.cardInfo.setMaskedPAN(cardNo);
		waitingHandler.session.owner.cardInfo.setMemo(waitingHandler.session.owner.memo);
		waitingHandler.session.owner.cardInfo.setEncWorkingKey("");
            Intent intent = waitingHandler.session.owner.activity.getIntent();
			intent.putExtra("cardinfo", waitingHandler.session.owner.cardInfo);
            waitingHandler.session.owner.activity.setResult(273, intent);
			waitingHandler.session.owner.activity.finish();
		}
}
