package com.lanlador.framework.pay.devapi.bluetooth2;

import android.content.Intent;
import android.util.Log;

import com.lanlador.framework.pay.model.CardData;
import com.landicorp.mpos.reader.BasicReaderListeners.EMVProcessListener;
import com.landicorp.mpos.reader.model.MPosEMVProcessResult;

/**
 * Callback for the chip card EMV read; it replaces cardInfo with a fresh CardData, dropping any
 * earlier card's fields.
 */
class EmvProcessListener implements EMVProcessListener {
	final WaitingCardListener owner;

	EmvProcessListener(WaitingCardListener owner) {
		this.owner = owner;
	}

	@Override
	public void onEMVProcessSucc(final MPosEMVProcessResult result) {
		// 卡号不写入日志
		Log.d("LiandiBlueEmvSwiperService", "startPBOC-onEMVProcessSucc");
		owner.thread.owner.cardInfo = new CardData();
		owner.thread.owner.cardInfo.setMaskedPAN(result.getPan());
		owner.thread.owner.cardInfo.setMemo(owner.thread.owner.memo);
		owner.thread.owner.cardInfo.setEncWorkingKey("");
		// Type 3 only needs the card number: the result goes back to the calling activity with
		// code 0x111 and the activity finishes.
		if (owner.thread.owner.type == 3) {

			Intent intent = owner.thread.owner.activity.getIntent();
			intent.putExtra("cardinfo", owner.thread.owner.cardInfo);
			owner.thread.owner.activity.setResult(0x111, intent);
			owner.thread.owner.activity.finish();
		} else {
			owner.thread.owner.cardInfo.setKsn(owner.thread.owner.extraText);
			owner.thread.owner.cardInfo.setEncTrack2(result.getTrack2());
			// Chip reads supply no track 3, so it is set empty with length "0".
			owner.thread.owner.cardInfo.setEncTrack3("");
			if (owner.thread.owner.cardInfo.getEncTrack2() != null) {
				owner.thread.owner.cardInfo
				.setTrack2Length(String.valueOf(owner.thread.owner.cardInfo.getEncTrack2()
								.length()));
			} else {
				owner.thread.owner.cardInfo.setTrack2Length("0");
			}

			owner.thread.owner.cardInfo.setTrack3Length("0");
			owner.thread.owner.cardInfo.setValue14(result.getExpireData());
			// A missing PAN serial is stored as an empty string rather than null.
			owner.thread.owner.cardInfo
					.setValue23(result.getPanSerial() == null ? ""
							: result.getPanSerial());
		}
	}

	@Override
	public void onError(int errorCode, String message) {
		Log.d("LiandiBlueEmvSwiperService", "startPBOC-onError,errCode:" + errorCode
				+ ",errDesc:" + message);
		owner.thread.owner.notifier.sendMessage(owner.thread.owner.notifier
				.statusMessage("读取卡数据失败,请重试"));
		owner.thread.owner.notifier.sendMessage(owner.thread.owner.notifier
				.tipMessage("读取卡数据失败,请重试"));
		owner.thread.owner.dataLoaded = false;
		owner.thread.owner.searchCard();
	}

}
