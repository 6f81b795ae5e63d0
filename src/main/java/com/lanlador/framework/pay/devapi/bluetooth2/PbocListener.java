/*
 * Receives the outcome of the IC card EMV process that WaitingCardHandler starts with startPBOC,
 * and fills the service's CardData from it. For actionType 3 it returns the card data to the
 * calling activity. Otherwise it stores the device serial, track 2, expiry date and PAN sequence
 * number. It then asks the user for a PIN. The PIN block and IC data are added to the same
 * CardData by PbocStartHandler, the second listener of that call. On error it searches for a card
 * again.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.content.Intent;
import android.util.Log;

import com.lanlador.framework.pay.model.CardData;
import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.model.MPosEMVProcessResult;

/**
 * pboc回调事件监听
 *
 */
class PbocListener implements BasicReaderListeners.EMVProcessListener {
	private static final String TAG = "LiandiBlueEmvSwiperService";

	final WaitingCardHandler waitingHandler;

	PbocListener(WaitingCardHandler waitingHandler) {
		this.waitingHandler = waitingHandler;
	}

	@Override
	public void onEMVProcessSucc(MPosEMVProcessResult mPosEMVProcessResult) {
		Log.d(TAG, "startPBOC-onEMVProcessSucc");
		// Any earlier CardData is replaced, so fields from a previous card do not leak into this
		// one.
		waitingHandler.session.owner.cardInfo = new CardData();
		waitingHandler.session.owner.cardInfo.setMaskedPAN(mPosEMVProcessResult.getPan());
		waitingHandler.session.owner.cardInfo.setMemo(waitingHandler.session.owner.memo);
		waitingHandler.session.owner.cardInfo.setEncWorkingKey("");

		if (waitingHandler.session.owner.actionType == 3) {
            Intent intent = waitingHandler.session.owner.activity.getIntent();
			intent.putExtra("cardinfo", waitingHandler.session.owner.cardInfo);
            waitingHandler.session.owner.activity.setResult(273, intent);
			waitingHandler.session.owner.activity.finish();
		} else {
			waitingHandler.session.owner.cardInfo.setKsn(waitingHandler.session.owner.deviceSn);
			waitingHandler.session.owner.cardInfo.setEncTrack2(mPosEMVProcessResult.getTrack2());
			waitingHandler.session.owner.cardInfo.setEncTrack3("");//无
			// The track length is stored as text. A 37-character track gives "37", and a null
			// track gives "0".
			if (waitingHandler.session.owner.cardInfo.getEncTrack2() != null) {
				waitingHandler.session.owner.cardInfo.setTrack2Length(String
						.valueOf(waitingHandler.session.owner.cardInfo
								.getEncTrack2().length()));
			} else {
				waitingHandler.session.owner.cardInfo.setTrack2Length("0");
			}
			waitingHandler.session.owner.cardInfo.setTrack3Length("0");
			waitingHandler.session.owner.cardInfo
					.setValue14(mPosEMVProcessResult.getExpireData());
			// A missing PAN sequence number is stored as an empty string, not null.
			waitingHandler.session.owner.cardInfo
					.setValue23((mPosEMVProcessResult.getPanSerial() == null) ? ""
							: mPosEMVProcessResult.getPanSerial());
        }

		// 输入密码
        waitingHandler.session.owner.messenger.sendMessage(waitingHandler.session.owner.messenger.toastMessage("请输入密码"));
        waitingHandler.session.owner.messenger.sendMessage(waitingHandler.session.owner.messenger.statusMessage("请输入密码"));

	}

	@Override
	public void onError(int errCode, String errDesc) {
		Log.d(TAG, "startPBOC-onError,errCode:" + errCode + ",errDesc:"
				+ errDesc);
		waitingHandler.session.owner.messenger.sendMessage(waitingHandler.session.owner.messenger.statusMessage("读取卡数据失败,请重试"));
		waitingHandler.session.owner.messenger.sendMessage(waitingHandler.session.owner.messenger.toastMessage("读取卡数据失败,请重试"));
		// A failed EMV process clears cardReading and searches for a card again rather than
		// finishing the activity.
		waitingHandler.session.owner.cardReading=false;
		waitingHandler.session.owner.searchCard();
	}

}
