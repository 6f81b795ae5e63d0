/*
 * Receives the reader's callbacks and turns them into messenger updates, new swipes and page
 * changes. onDevicePlugged starts the KSN read, and onWaitingForCardSwipe prompts for a swipe.
 * onDecodeCompleted copies the decoded fields into a new CardData on the service, checks them,
 * then acts by the service's type. Types 0 and 5 open pages, type 3 returns an activity result,
 * type 1 does either, and type 4 looks up the card through CardInfoLoadTask2. A failed check calls
 * searchCard so the user can swipe again, and unplugging clears the KSN so the next plug reads it
 * again.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CardData;
import com.itron.cswiper4.CSwiperStateChangedListener;
import com.itron.cswiper4.DecodeResult;

class SwiperStateListener2 implements CSwiperStateChangedListener {
	final CSwiperService service;

	SwiperStateListener2(CSwiperService service) {
		this.service = service;
	}

	@Override
	public void EmvOperationWaitiing() {
	}

	public void onCardSwipeDetected() {
		Log.i("AICSwiperService", "onCardSwipeDetected");
	}

	public void onDecodeCompleted(String formatId, String ksn, String encTracks, int track1Length, int track2Length, int track3Length, String randomNumber, String maskedPAN, String expiryDateEncrypted, String cardHolderNameEncrypted, String SN, String pinBlock, int isEncrypted, byte[] emvOption, byte[] deviceRandomNumber) {
		Log.i("AICSwiperService", "onDecodeCompleted");

		// A fresh CardData replaces any earlier one, so the bundles and CardInfoLoadTask2 carry
		// the latest swipe.
		this.service.cardInfo = new CardData();

		this.service.cardInfo.setKsn(ksn);
		this.service.cardInfo.setEncWorkingKey(randomNumber);
		this.service.cardInfo.setEncTrack2(encTracks);
		// Track lengths are stored as decimal strings, so 37 becomes "37", and the checks below
		// parse them back with Integer.parseInt.
		this.service.cardInfo.setTrack2Length(String.valueOf(track2Length));
		this.service.cardInfo.setTrack3Length(String.valueOf(track3Length));
		this.service.cardInfo.setMaskedPAN(maskedPAN);
		this.service.cardInfo.setExpiryDate(cardHolderNameEncrypted);
		// No masked card number counts as a failed swipe for every type. searchCard starts a new
		// swipe (in mode 2 only), and state 2 is sent.
		if ((this.service.cardInfo.getMaskedPAN() == null)
				|| (this.service.cardInfo.getMaskedPAN().equals(""))) {
			this.service.searchCard();
			this.service.messenger.sendMessage(this.service.messenger
					.toastMessage("刷卡失败,请重新刷卡"));
			this.service.messenger.sendMessage(this.service.messenger
					.statusMessage("刷卡失败,请重新刷卡"));
			this.service.messenger.sendMessage(this.service.messenger.stateMessage(2));
			return;
		}
		if (this.service.type == 0) {
			// Type 0 refuses a card whose masked number equals the stored receiving card number,
			// and an empty cardNumber skips this check. The refusal finishes the activity with no
			// new swipe.
			if ((this.service.cardNumber.length() > 0)
					&& (this.service.cardInfo.getMaskedPAN().equals(
							this.service.cardNumber))) {
				this.service.messenger.sendMessage(this.service.messenger
						.toastMessage("支付银行卡不能与收款银行卡相同"));

				this.service.messenger.sendMessage(this.service.messenger
						.statusMessage("支付银行卡不能与收款银行卡相同"));

				this.service.activity.finish();
				return;
			}
			// Track 2 is required. A length of 0 or less, a length of 255, or empty encrypted data
			// each start a new swipe, so a length of 255 fails even though it is positive.
			if ((Integer.parseInt(this.service.cardInfo.getTrack2Length()) <= 0)
					|| (this.service.cardInfo.getEncTrack2().equals(""))
					|| (Integer.parseInt(this.service.cardInfo.getTrack2Length()) == 255)) { // 2轨长度不合法
				this.service.searchCard();
				this.service.messenger.sendMessage(this.service.messenger
						.toastMessage("刷卡失败,请重新刷卡"));

				this.service.messenger.sendMessage(this.service.messenger
						.statusMessage("刷卡失败,请重新刷卡"));
				return;
			}
			
			// Track 3 is optional. A length of 255 or 0 becomes length "0" with empty data, so the
			// next page gets one form for a missing track.
			if ((Integer.parseInt(this.service.cardInfo.getTrack3Length()) == 255)
					|| (Integer.parseInt(this.service.cardInfo.getTrack3Length()) == 0)) {
				this.service.cardInfo.setTrack3Length("0");
				this.service.cardInfo.setEncTrack3("");
			}

			// CardInfoLoadTask2 builds the same bundle for state code 2, and type 5 builds it for
			// page 85. An isAccountPay of 22 adds type 1.
			Bundle bundle = new Bundle();
			bundle.putSerializable("cardinfo", this.service.cardInfo);
			bundle.putString("pric", this.service.price);
			bundle.putString("trade_no", this.service.tradeNo);
			if (this.service.isAccountPay == 22) {
				bundle.putInt("type", 1);
			}

			UiEnv.getInstance().openPage(36, bundle);

			this.service.activity.finish();
			return;
		}
		if (this.service.type == 1) {
			// Type 1 has no same-card check and runs the same track checks as type 0.
			if ((Integer.parseInt(this.service.cardInfo.getTrack2Length()) <= 0)
					|| (this.service.cardInfo.getEncTrack2().equals(""))
					|| (Integer.parseInt(this.service.cardInfo.getTrack2Length()) == 255)) {
				this.service.searchCard();
				this.service.messenger.sendMessage(this.service.messenger
						.toastMessage("刷卡失败,请重新刷卡"));

				this.service.messenger.sendMessage(this.service.messenger
						.statusMessage("刷卡失败,请重新刷卡"));
				return;
			}
			if ((Integer.parseInt(this.service.cardInfo.getTrack3Length()) == 255)
					|| (Integer.parseInt(this.service.cardInfo.getTrack3Length()) == 0)) {
				this.service.cardInfo.setTrack3Length("0");
				this.service.cardInfo.setEncTrack3("");
			}
			// When UiEnv has no activity for 41, page 41 is opened with the card. Otherwise the
			// card is put on this activity's own intent and returned as result 273.
			if (UiEnv.getInstance().getActivity(41) == null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("cardinfo", this.service.cardInfo);
				UiEnv.getInstance().openPage(41, bundle);
			} else {
				Intent intent = this.service.activity.getIntent();
				intent.putExtra("cardinfo", this.service.cardInfo);
				this.service.activity.setResult(273, intent);
			}
			this.service.activity.finish();
			return;
		} else if (this.service.type == 3) {
			// Type 3 skips all validation and returns the card as result 273 straight away.
			Intent intent = this.service.activity.getIntent();
			intent.putExtra("cardinfo", this.service.cardInfo);
			this.service.activity.setResult(273, intent);
			this.service.activity.finish();
			return;
		} else if (this.service.type == 4) {
			// Type 4 runs the same-card check and the track checks as type 0.
			if ((this.service.cardNumber.length() > 0)
					&& (this.service.cardInfo.getMaskedPAN().equals(
							this.service.cardNumber))) {
				this.service.messenger.sendMessage(this.service.messenger
						.toastMessage("支付银行卡不能与收款银行卡相同"));

				this.service.messenger.sendMessage(this.service.messenger
						.statusMessage("支付银行卡不能与收款银行卡相同"));

				this.service.activity.finish();
				return;
			}
			if ((Integer.parseInt(this.service.cardInfo.getTrack2Length()) <= 0)
					|| (this.service.cardInfo.getEncTrack2().equals(""))
					|| (Integer.parseInt(this.service.cardInfo.getTrack2Length()) == 255)) {
				this.service.searchCard();
				this.service.messenger.sendMessage(this.service.messenger
						.toastMessage("刷卡失败,请重新刷卡"));

				this.service.messenger.sendMessage(this.service.messenger
						.statusMessage("刷卡失败,请重新刷卡"));
				return;
			}
			if ((Integer.parseInt(this.service.cardInfo.getTrack3Length()) == 255)
					|| (Integer.parseInt(this.service.cardInfo.getTrack3Length()) == 0)) {
				this.service.cardInfo.setTrack3Length("0");
				this.service.cardInfo.setEncTrack3("");
			}
			// The masked number goes to CardInfoLoadTask2, whose result picks the next page and
			// finishes the activity, so this branch does not finish it.
			new CardInfoLoadTask2(this.service, this.service.activity,
					"正在加载", "获取数据失败", true).execute(new String[] { this.service.cardInfo
					.getMaskedPAN() });
			return;
		} else if (this.service.type == 5) {
			// Type 5 repeats the type 0 checks.
			if ((this.service.cardNumber.length() > 0)
					&& (this.service.cardInfo.getMaskedPAN().equals(
							this.service.cardNumber))) {
				this.service.messenger.sendMessage(this.service.messenger
						.toastMessage("支付银行卡不能与收款银行卡相同"));

				this.service.messenger.sendMessage(this.service.messenger
						.statusMessage("支付银行卡不能与收款银行卡相同"));

				this.service.activity.finish();
				return;
			}
			if ((Integer.parseInt(this.service.cardInfo.getTrack2Length()) <= 0)
					|| (this.service.cardInfo.getEncTrack2().equals(""))
					|| (Integer.parseInt(this.service.cardInfo.getTrack2Length()) == 255)) {
				this.service.searchCard();
				this.service.messenger.sendMessage(this.service.messenger
						.toastMessage("刷卡失败,请重新刷卡"));

				this.service.messenger.sendMessage(this.service.messenger
						.statusMessage("刷卡失败,请重新刷卡"));
				return;
			}
			if ((Integer.parseInt(this.service.cardInfo.getTrack3Length()) == 255)
					|| (Integer.parseInt(this.service.cardInfo.getTrack3Length()) == 0)) {
				this.service.cardInfo.setTrack3Length("0");
				this.service.cardInfo.setEncTrack3("");
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("cardinfo", this.service.cardInfo);
			bundle.putString("pric", this.service.price);
			bundle.putString("trade_no", this.service.tradeNo);
			if (this.service.isAccountPay == 22) {
				bundle.putInt("type", 1);
			}

			// Type 5 opens page 85 instead of 36, with goAct 36 added to the same payment bundle.
			bundle.putInt("goAct", 36);
			UiEnv.getInstance().openPage(85, bundle);
			
			this.service.activity.finish();
			return;
		}
	}

	public void onDecodeError(DecodeResult reason) {
		Log.i("AICSwiperService", "onDecodeError,e:" + reason.toString());
		// In mode 1 a decode error is only logged, whatever the reason. Mode 2 always asks the
		// user to swipe again but does not start a new swipe here.
		if (this.service.mode == 1) {
			if ((reason == DecodeResult.DECODE_SWIPE_FAIL)
					|| (reason == DecodeResult.DECODE_CRC_ERROR)
					|| (reason == DecodeResult.DECODE_UNKNOWN_ERROR)) {
			} else if (reason == DecodeResult.DECODE_COMM_ERROR) {
			}
		} else if (this.service.mode == 2) {
			if ((reason == DecodeResult.DECODE_SWIPE_FAIL)
					|| (reason == DecodeResult.DECODE_CRC_ERROR)
					|| (reason == DecodeResult.DECODE_UNKNOWN_ERROR)) {
			} else if (reason == DecodeResult.DECODE_COMM_ERROR) {
			}
			this.service.messenger.sendMessage(this.service.messenger
					.toastMessage("刷卡不良好,请重刷"));
			this.service.messenger.sendMessage(this.service.messenger
					.statusMessage("刷卡不良好,请重刷"));
		}
	}

	public void onDecodingStart() {
		Log.i("AICSwiperService", "onDecodingStart");
	}

	public void onDevicePlugged() {
		Log.i("AICSwiperService", "onDevicePlugged");
		// After an unplug the KSN is null, so this poll reads the new reader's KSN instead of
		// reusing the old one.
		this.service.getKsn();
	}

	public void onDeviceUnplugged() {
		Log.i("AICSwiperService", "onDeviceUnplugged");
		this.service.messenger.sendMessage(this.service.messenger
				.statusMessage("请插入刷卡器..."));
		this.service.messenger.sendMessage(this.service.messenger
				.stateMessage(1));
		// A null KSN keeps the next KsnReadThread2 loop running until the KSN is read again.
		this.service.ksn = null;
	}

	/**
	 * Reader errors only show a toast with the code; nothing is restarted here.
	 */
	public void onError(int code, String message) {
		Log.i("AICSwiperService", "onError,code:" + code + ",msg:"
				+ message);
		this.service.messenger.sendMessage(this.service.messenger
				.toastMessage("读卡器错误,code:" + code));
	}

	@Override
	public void onICResponse(int result, byte[] response,
			byte[] extra) {
	}

	public void onInterrupted() {
		Log.i("AICSwiperService", "onInterrupted");
	}

	public void onNoDeviceDetected() {
		Log.i("AICSwiperService", "onNoDeviceDetected");
	}

	public void onTimeout() {
		Log.i("AICSwiperService", "onTimeout");
		// A timeout asks the user to re-insert the reader and does not start a new swipe.
		this.service.messenger.sendMessage(this.service.messenger
				.statusMessage("请重新插入卡头后再试"));
	}

	public void onWaitingForCardSwipe() {
		// State 2 goes with the swipe prompt, while openDevice and onDeviceUnplugged send state 1.
		this.service.messenger.sendMessage(this.service.messenger
				.statusMessage("请刷卡..."));
		this.service.messenger.sendMessage(this.service.messenger
				.stateMessage(2));
		Log.i("AICSwiperService", "onWaitingForCardSwipe");
	}

	public void onWaitingForDevice() {
		Log.i("AICSwiperService", "onWaitingForDevice");
	}
}
