/*
 * Handles the reader's EMV result for a chip card, reaching the swiper through
 * owner.thread.service. On success it replaces cardInfo with a new CardData. For type 3 it returns
 * that data to the calling activity at once; for other types it fills in the track and card
 * fields. On error it posts the failure messages, clears cardReading and restarts the card search.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.content.Intent;
import android.util.Log;

import com.lanlador.framework.pay.model.CardData;
import com.landicorp.mpos.reader.BasicReaderListeners.EMVProcessListener;
import com.landicorp.mpos.reader.model.MPosEMVProcessResult;

class EmvProcessListener implements EMVProcessListener {
	final WaitingCardListener owner;

	EmvProcessListener(WaitingCardListener owner) {
		this.owner = owner;
	}

	@Override
	public void onEMVProcessSucc(final MPosEMVProcessResult result) {
		// 卡号不写入日志
		Log.d("LiandiBlueEmvSwiperService", "startPBOC-onEMVProcessSucc");
		owner.thread.service.cardInfo = new CardData();
		owner.thread.service.cardInfo.setMaskedPAN(result.getPan());
		owner.thread.service.cardInfo.setMemo(owner.thread.service.memo);
		owner.thread.service.cardInfo.setEncWorkingKey("");
		// Type 3 gets only the PAN and memo, which are sent back in the intent extra "cardinfo"
		// with result code 0x111 before the activity finishes.
		if (owner.thread.service.type == 3) {

			Intent intent = owner.thread.service.activity.getIntent();
			intent.putExtra("cardinfo", owner.thread.service.cardInfo);
			owner.thread.service.activity.setResult(0x111, intent);
			owner.thread.service.activity.finish();
		} else {
			owner.thread.service.cardInfo.setKsn(owner.thread.service.extraText);
			owner.thread.service.cardInfo.setEncTrack2(result.getTrack2());
			owner.thread.service.cardInfo.setEncTrack3("");
			if (owner.thread.service.cardInfo.getEncTrack2() != null) {
				// Track 2 length is the decimal string of the track text's length, so 37
				// characters give "37"; a null track gives "0".
				owner.thread.service.cardInfo
				.setTrack2Length(String.valueOf(owner.thread.service.cardInfo.getEncTrack2()
								.length()));
			} else {
				owner.thread.service.cardInfo.setTrack2Length("0");
			}

			// "0" matches the empty track 3 set above.
			owner.thread.service.cardInfo.setTrack3Length("0");
			owner.thread.service.cardInfo.setValue14(result.getExpireData());
			owner.thread.service.cardInfo
					.setValue23(result.getPanSerial() == null ? ""
							: result.getPanSerial());
		}
	}

	@Override
	public void onError(int errorCode, String message) {
		Log.d("LiandiBlueEmvSwiperService", "startPBOC-onError,errCode:" + errorCode
				+ ",errDesc:" + message);
		owner.thread.service.notifier.sendMessage(owner.thread.service.notifier
				.statusMessage("读取卡数据失败,请重试"));
		owner.thread.service.notifier.sendMessage(owner.thread.service.notifier
				.toastMessage("读取卡数据失败,请重试"));
		owner.thread.service.cardReading = false;
		owner.thread.service.searchCard();
	}

}
