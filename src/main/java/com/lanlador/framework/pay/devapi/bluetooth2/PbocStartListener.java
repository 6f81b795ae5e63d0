/*
 * Handles the reader's reply to starting the PBOC flow, reaching the swiper through
 * owner.thread.service. On success it saves the chip data and opens the PIN dialog; on error it
 * posts the failure messages, clears cardReading and calls searchCard again.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.util.Log;

import com.landicorp.android.mpos.reader.PBOCStartListener;
import com.landicorp.android.mpos.reader.model.StartPBOCResult;
import com.landicorp.mpos.util.ByteUtils;

class PbocStartListener implements PBOCStartListener {
	final WaitingCardListener owner;

	PbocStartListener(WaitingCardListener owner) {
		this.owner = owner;
	}

	@Override
	public void onError(int errorCode, String message) {
		Log.d("LiandiBlueEmvSwiperService", "PBOCStartListener-onError,errCode:" + errorCode
				+ ",errDesc:" + message);
		owner.thread.service.notifier.sendMessage(owner.thread.service.notifier
				.statusMessage("交易失败,请重试"));
		owner.thread.service.notifier.sendMessage(owner.thread.service.notifier
				.toastMessage("交易失败,请重试"));
		owner.thread.service.cardReading = false;
		owner.thread.service.searchCard();
	}

	@Override
	public void onPBOCStartSuccess(StartPBOCResult result) {
		Log.d("LiandiBlueEmvSwiperService", "PBOCStartListener-onPBOCStartSuccess");
		// The IC card data bytes are stored as a hex string in value55 of the existing cardInfo,
		// which must not be null at this point.
		owner.thread.service.cardInfo.setValue55(ByteUtils.byte2hex(result
				.getICCardData()));
		owner.thread.service.notifier.sendMessage(owner.thread.service.notifier
				.toastMessage("请输入密码"));
		owner.thread.service.notifier.sendMessage(owner.thread.service.notifier
				.statusMessage("请输入密码"));
		// The PIN field is emptied and pinInputHelper is reset before the dialog is shown, so an
		// earlier entry is not reused.
		owner.thread.service.pinEditText.setText("");
		owner.thread.service.pinInputHelper.reset();
		owner.thread.service.pinDialog.show();
	}

}
