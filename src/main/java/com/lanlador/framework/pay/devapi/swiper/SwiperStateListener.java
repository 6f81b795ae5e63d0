/*
 * Handles card reader events for a SwiperService, posting toast, status and state messages through
 * service.handler and reading and writing the service's shared fields. Plugging the reader in
 * fetches the KSN, and unplugging it clears the KSN. onDecodeCompleted builds a new CardData and
 * branches on service.payType. Types 0, 1, 4 and 5 need usable track 2 data, types 0, 4 and 5 also
 * refuse a card equal to service.cardNumber, and type 3 returns the card unchecked. Accepted cards
 * open a follow-up page or set result 273 and finish the activity, while failed reads restart
 * service.searchCard with a retry message.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.util.ByteUtils;
import com.itron.cswiper4.CSwiperStateChangedListener;
import com.itron.cswiper4.DecodeResult;

/**
 * 刷卡事件监听器
 * 
 */
class SwiperStateListener implements CSwiperStateChangedListener {

	final SwiperService service;
	SwiperStateListener(SwiperService service){
		this.service = service;
	}
	
	/**
	 * A chip card was sensed, and both a toast and the status line report it.
	 */
	@Override
	public void EmvOperationWaitiing() {
		Log.d("AICEmvSwiperService", "EmvOperationWaitiing");
		service.handler.sendMessage(service.handler.toastMessage("感应到芯片卡"));
		service.handler.sendMessage(service.handler.statusMessage("感应到芯片卡,正在处理中..."));
	}

	@Override
	public void onCardSwipeDetected() {
		Log.d("AICEmvSwiperService", "onCardSwipeDetected");
	}

	@Override
	public void onDecodeCompleted(String formatID, String ksn, String encTracks, int track1Length,
			int track2Length, int track3Length, String randomNumber, String maskedPAN,
			String expiryDate, String cardHolderName, String serviceCode, String encPAN,
			int KSN_Length, byte[] encIDData, byte[] encICCData) {
		
		// Each decode replaces service.cardInfo with a fresh CardData, so nothing from an earlier
		// card carries over.
		Log.d("AICEmvSwiperService", "onDecodeCompleted");
		service.cardInfo = new CardData();
		service.cardInfo.setMemo(service.memo);
		service.cardInfo.setKsn(ksn);
		service.cardInfo.setEncWorkingKey(randomNumber);
		service.cardInfo.setEncTrack2(encTracks);
		service.cardInfo.setTrack2Length(String.valueOf(track2Length));
		service.cardInfo.setTrack3Length(String.valueOf(track3Length));
		service.cardInfo.setMaskedPAN(maskedPAN);
		service.cardInfo.setExpiryDate(cardHolderName);
		
		// When KSN_Length is 1, the name field goes into value14, the ID data into value23 with a
		// leading "0" and the ICC data into value55, null arrays become empty strings, and
		// secondIssuance("00", null) is sent to the reader.
		if (KSN_Length == 1) {
			service.cardInfo.setValue14(cardHolderName);
			service.cardInfo.setValue23(encIDData == null ? "" : "0"
					+ ByteUtils.bytesToString(encIDData));
			service.cardInfo.setValue55(encICCData == null ? "" : ByteUtils.bytesToString(encICCData));
			service.swiper.secondIssuance("00", null);
		}

		// For every pay type, an empty masked PAN counts as a failed read: searching restarts, the
		// retry message and state 2 are posted, and nothing below runs.
		if (service.cardInfo.getMaskedPAN() == null || service.cardInfo.getMaskedPAN().equals("")) { // 读卡失败
			service.searchCard();
			service.handler.sendMessage(service.handler.toastMessage("刷卡失败,请重新刷卡"));
			service.handler.sendMessage(service.handler.statusMessage("刷卡失败,请重新刷卡"));
			service.handler.sendMessage(service.handler.stateMessage(2));
			return;
		}
		
		// Pay types other than 0, 1, 3, 4 and 5 leave the new cardInfo in place and take no
		// further action. For type 0, a card equal to a non-empty cardNumber is refused and the
		// activity finished, and cardNumber must not be null for this check.
		if (service.payType == 0) {
			if (service.cardNumber.length() > 0 && service.cardInfo.getMaskedPAN().equals(service.cardNumber)) {
				service.handler.sendMessage(service.handler.toastMessage("支付银行卡不能与收款银行卡相同"));
				service.handler.sendMessage(service.handler.statusMessage("支付银行卡不能与收款银行卡相同"));
				service.activity.finish();
			} else if (Integer.parseInt(service.cardInfo.getTrack2Length()) > 0
					&& !service.cardInfo.getEncTrack2().equals("")
					&& Integer.parseInt(service.cardInfo.getTrack2Length()) != 255) {
				
				// Track 2 is usable when its length is above 0 and not 255 and the encrypted track
				// is non-empty, so length 37 passes and 255 fails. The lengths come from
				// String.valueOf, so parseInt cannot fail here. A track 3 length of 255 or 0 is
				// normalised to "0" with an empty encrypted track 3.
				if (Integer.parseInt(service.cardInfo.getTrack3Length()) == 255
						|| Integer.parseInt(service.cardInfo.getTrack3Length()) == 0) {
					service.cardInfo.setTrack3Length("0");
					service.cardInfo.setEncTrack3("");
				}
				
				// Page 36 receives the card, price and trade number, plus type 1 when isAccountPay
				// is 22.
				Bundle extras = new Bundle();
				extras.putSerializable("cardinfo", service.cardInfo);
				extras.putString("pric", service.price);
				extras.putString("trade_no", service.tradeNo);
				if (service.isAccountPay == 22) {
					extras.putInt("type", 1);
				}
				UiEnv.getInstance().openPage(36, extras);
				service.activity.finish();
			} else {
				// Unusable track data restarts searching with the retry message, but unlike the
				// empty-PAN case no state message is sent.
				service.searchCard();
				service.handler.sendMessage(service.handler.toastMessage("刷卡失败,请重新刷卡"));
				service.handler.sendMessage(service.handler.statusMessage("刷卡失败,请重新刷卡"));
			}
		} else if (service.payType == 1) {
			// Type 1 has no same-card check and applies only the track 2 test.
			if (Integer.parseInt(service.cardInfo.getTrack2Length()) > 0
					&& !service.cardInfo.getEncTrack2().equals("")
					&& Integer.parseInt(service.cardInfo.getTrack2Length()) != 255) {
				
				if (Integer.parseInt(service.cardInfo.getTrack3Length()) == 255
						|| Integer.parseInt(service.cardInfo.getTrack3Length()) == 0) {
					service.cardInfo.setTrack3Length("0");
					service.cardInfo.setEncTrack3("");
				}
				Bundle extras;
				// If page 41 is not open it is opened with the card. If it is open, the card is
				// put on this activity's intent and returned to the starting activity with result
				// code 273.
				if (UiEnv.getInstance().getActivity(Integer.valueOf(41)) == null) {
					extras = new Bundle();
					extras.putSerializable("cardinfo", service.cardInfo);
					UiEnv.getInstance().openPage(41, extras);
					
				} else {
					// 如果已经存在,返回刷卡结果
					Intent intent = service.activity.getIntent();
					intent.putExtra("cardinfo", service.cardInfo);
					service.activity.setResult(273, intent);
				}
				service.activity.finish();
			} else {
				service.searchCard();
				service.handler.sendMessage(service.handler.toastMessage("刷卡失败,请重新刷卡"));
				service.handler.sendMessage(service.handler.statusMessage("刷卡失败,请重新刷卡"));
			}
		} else if (service.payType == 3) {
			
			// 返回刷卡结果
			Intent intent = service.activity.getIntent();
			intent.putExtra("cardinfo", service.cardInfo);
			service.activity.setResult(273, intent);
			service.activity.finish();
			
		} else if (service.payType == 4) {
			if (service.cardNumber.length() > 0 && service.cardInfo.getMaskedPAN().equals(service.cardNumber)) {
				service.handler.sendMessage(service.handler.toastMessage("支付银行卡不能与收款银行卡相同"));
				service.handler.sendMessage(service.handler.statusMessage("支付银行卡不能与收款银行卡相同"));
				service.activity.finish();
			} else if (Integer.parseInt(service.cardInfo.getTrack2Length()) > 0
					&& !service.cardInfo.getEncTrack2().equals("")
					&& Integer.parseInt(service.cardInfo.getTrack2Length()) != 255) {
				
				if (Integer.parseInt(service.cardInfo.getTrack3Length()) == 255
						|| Integer.parseInt(service.cardInfo.getTrack3Length()) == 0) {
					service.cardInfo.setTrack3Length("0");
					service.cardInfo.setEncTrack3("");
				}
				// Without value55 the card is looked up through CardInfoLoadTask, whose result
				// picks the next page and finishes the activity. With value55 present, page 36
				// opens directly.
				if ("".equals(service.cardInfo.getValue55()) || service.cardInfo.getValue55() == null) {
					new CardInfoLoadTask(service, service.activity, "正在加载", "获取数据失败", true)
							.execute(new String[] {service.cardInfo.getMaskedPAN()});
				} else {
					Bundle extras;
					extras = new Bundle();
					extras.putSerializable("cardinfo", service.cardInfo);
					extras.putString("pric", service.price);
					extras.putString("trade_no", service.tradeNo);
					if (service.isAccountPay == 22) {
						extras.putInt("type", 1);
					}
					UiEnv.getInstance().openPage(36, extras);
					service.activity.finish();
				}
				
			} else {
				service.searchCard();
				service.handler.sendMessage(service.handler.toastMessage("刷卡失败,请重新刷卡"));
				service.handler.sendMessage(service.handler.statusMessage("刷卡失败,请重新刷卡"));
			}
		} else if (service.payType == 5) {
			if (service.cardNumber.length() > 0 && service.cardInfo.getMaskedPAN().equals(service.cardNumber)) {
				service.handler.sendMessage(service.handler.toastMessage("支付银行卡不能与收款银行卡相同"));
				service.handler.sendMessage(service.handler.statusMessage("支付银行卡不能与收款银行卡相同"));
				service.activity.finish();
			} else if (Integer.parseInt(service.cardInfo.getTrack2Length()) > 0
					&& !service.cardInfo.getEncTrack2().equals("")
					&& Integer.parseInt(service.cardInfo.getTrack2Length()) != 255) {
				
				if (Integer.parseInt(service.cardInfo.getTrack3Length()) == 255
						|| Integer.parseInt(service.cardInfo.getTrack3Length()) == 0) {
					service.cardInfo.setTrack3Length("0");
					service.cardInfo.setEncTrack3("");
				}
				Bundle extras;
				extras = new Bundle();
				extras.putSerializable("cardinfo", service.cardInfo);
				extras.putString("pric", service.price);
				extras.putString("trade_no", service.tradeNo);
				if (service.isAccountPay == 22) {
					extras.putInt("type", 1);
				}
				// Type 5 opens page 85 instead, passing 36 as goAct along with the card, price and
				// trade number.
				extras.putInt("goAct", 36);
				UiEnv.getInstance().openPage(85, extras);
				service.activity.finish();

			} else {
				service.searchCard();
				service.handler.sendMessage(service.handler.toastMessage("刷卡失败,请重新刷卡"));
				service.handler.sendMessage(service.handler.statusMessage("刷卡失败,请重新刷卡"));
			}
		}
	}

	/**
	 * Decode errors produce messages only in mode 2, where every result posts the retry toast and
	 * status; mode 1 and all other modes post nothing.
	 */
	@Override
	public void onDecodeError(DecodeResult e) {
		Log.d("AICEmvSwiperService", "onDecodeError,e:" + e.name());
		if (service.mode == 1) {
			if (e == DecodeResult.DECODE_SWIPE_FAIL) {

			} else if (e == DecodeResult.DECODE_CRC_ERROR) {

			} else if (e == DecodeResult.DECODE_UNKNOWN_ERROR) {

			} else if (e == DecodeResult.DECODE_COMM_ERROR) {

			}
		} else if (service.mode == 2) {
			if (e == DecodeResult.DECODE_SWIPE_FAIL) {

			} else if (e == DecodeResult.DECODE_CRC_ERROR) {

			} else if (e == DecodeResult.DECODE_UNKNOWN_ERROR) {

			} else if (e == DecodeResult.DECODE_COMM_ERROR) {

			}
			service.handler.sendMessage(service.handler.toastMessage("刷卡不良好,请重刷"));
			service.handler.sendMessage(service.handler.statusMessage("刷卡不良好,请重刷"));
		}
	}

	@Override
	public void onDecodingStart() {
		Log.d("AICEmvSwiperService", "onDecodingStart");
	}

	/**
	 * Plugging in the reader fetches its KSN, which EmvStartThread then checks against the
	 * repaired-KSN list.
	 */
	@Override
	public void onDevicePlugged() {
		Log.d("AICEmvSwiperService", "onDevicePlugged");
		service.getKsn();
	}

	/**
	 * ksn is cleared so that it does not outlive the device, and state 1 is sent with the
	 * insert-reader prompt.
	 */
	@Override
	public void onDeviceUnplugged() {
		Log.d("AICEmvSwiperService", "onDeviceUnplugged");
		service.handler.sendMessage(service.handler.statusMessage("请插入刷卡器..."));
		service.handler.sendMessage(service.handler.stateMessage(1));
		service.ksn = null;
	}

	/**
	 * Only the error code is shown to the user, while the message goes to the log.
	 */
	@Override
	public void onError(int errorState, String message) {
		Log.d("AICEmvSwiperService", "onError,code:" + errorState + ",msg:" + message);
		service.handler.sendMessage(service.handler.toastMessage("读卡器错误,code:" + errorState));
	}

	@Override
	public void onICResponse(int status, byte[] apdu_send, byte[] apdu_receive) {
		Log.d("AICEmvSwiperService", "onICResponse");
	}

	@Override
	public void onInterrupted() {
		Log.d("AICEmvSwiperService", "onInterrupted");
	}

	@Override
	public void onNoDeviceDetected() {
		Log.d("AICEmvSwiperService", "onNoDeviceDetected");
	}

	/**
	 * A timeout only updates the status line.
	 */
	@Override
	public void onTimeout() {
		Log.d("AICEmvSwiperService", "onTimeout");
		service.handler.sendMessage(service.handler.statusMessage("请重新插入卡头后再试"));
	}

	/**
	 * State 2 is the same state sent after an empty-PAN read.
	 */
	@Override
	public void onWaitingForCardSwipe() {
		Log.d("AICEmvSwiperService", "onWaitingForCardSwipe");
		service.handler.sendMessage(service.handler.statusMessage("请刷磁条卡或插入芯片卡..."));
		service.handler.sendMessage(service.handler.stateMessage(2));
	}

	@Override
	public void onWaitingForDevice() {
		Log.d("AICEmvSwiperService", "onWaitingForDevice");
	}
}
