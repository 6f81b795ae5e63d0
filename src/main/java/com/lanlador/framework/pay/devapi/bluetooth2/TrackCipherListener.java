/*
 * Receives the encrypted magnetic-stripe tracks and writes them into the swiper's existing
 * cardInfo, without creating a new one, and then opens the PIN dialog. Each track's length is
 * stored as a decimal string, or "0" when the track is null. On error it posts the failure
 * messages, clears cardReading and restarts the card search.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.util.Log;

import com.landicorp.mpos.reader.BasicReaderListeners.GetTrackDataCipherListener;

/**
 * Callback for reading the encrypted magnetic-stripe tracks; reaches the swiper through the chain
 * owner.waitingListener.thread.service.
 */
class TrackCipherListener implements GetTrackDataCipherListener {
	final PanListener owner;

	TrackCipherListener(PanListener owner) {
		this.owner = owner;
	}

	@Override
	public void onError(final int errorCode, final String errorMsg) {
		Log.d("LiandiBlueEmvSwiperService",
				"getTrackDataCipher-onError,errCode:" + errorCode + ",errDesc:"
						+ errorMsg);
		owner.waitingListener.thread.service.notifier
				.sendMessage(owner.waitingListener.thread.service.notifier.statusMessage("获取卡数据失败,请重试"));
		owner.waitingListener.thread.service.notifier
				.sendMessage(owner.waitingListener.thread.service.notifier.toastMessage("获取卡数据失败,请重试"));
		owner.waitingListener.thread.service.cardReading = false;
		owner.waitingListener.thread.service.searchCard();
	}

	@Override
	public void onGetTrackDataCipherSucc(final String mTrack1,
			final String mTrack2, final String mTrack3,
			final String mExpireDate) {
		// 磁道数据不写入日志
		Log.d("LiandiBlueEmvSwiperService", "getTrackDataCipher-onGetTrackDataCipherSucc");
		// The KSN is taken from the swiper's extraText, as in the chip-card path.
		owner.waitingListener.thread.service.cardInfo.setKsn(owner.waitingListener.thread.service.extraText);
		owner.waitingListener.thread.service.cardInfo.setEncTrack2(mTrack2);
		if (owner.waitingListener.thread.service.cardInfo.getEncTrack2() != null) { // 磁道2数据
			owner.waitingListener.thread.service.cardInfo
					.setTrack2Length(String.valueOf(owner.waitingListener.thread.service.cardInfo.getEncTrack2().length())); // 磁道2数据长度
		} else {
			owner.waitingListener.thread.service.cardInfo.setTrack2Length("0"); // 磁道2数据长度
		}
		owner.waitingListener.thread.service.cardInfo.setEncTrack3(mTrack3); // 磁道3数据
		// For example, a 104-character track 3 gives "104", and a null one gives "0".
		if (owner.waitingListener.thread.service.cardInfo.getEncTrack3() != null) {
			owner.waitingListener.thread.service.cardInfo
					.setTrack3Length(String.valueOf(owner.waitingListener.thread.service.cardInfo.getEncTrack3().length()));// 磁道3数据长度
		} else {
			owner.waitingListener.thread.service.cardInfo.setTrack3Length("0");
		}

		// Here the expiry goes to setExpiryDate, while the chip-card path stores it in value14.
		owner.waitingListener.thread.service.cardInfo.setExpiryDate(mExpireDate);
		// Type 3 skips the PIN prompt messages, but the PIN dialog below is still shown for every
		// type.
		if (owner.waitingListener.thread.service.type != 3) {
			owner.waitingListener.thread.service.notifier
					.sendMessage(owner.waitingListener.thread.service.notifier.toastMessage("请输入密码"));
			owner.waitingListener.thread.service.notifier
					.sendMessage(owner.waitingListener.thread.service.notifier.statusMessage("请输入密码"));
		}
		// The PIN field and pinInputHelper are reset before the dialog is shown, so an earlier
		// entry is not reused.
		owner.waitingListener.thread.service.pinEditText.setText("");
		owner.waitingListener.thread.service.pinInputHelper.reset();
		owner.waitingListener.thread.service.pinDialog.show();

	}
}
