/*
 * Reacts to swiper reader events by updating the shared SwiperDeviceService fields and driving the
 * UI through its messageHandler. A decoded swipe is copied into a new CardData carrying the
 * service's memo and KSN, then checked and sent on to a page, to the calling activity's result, or
 * to a CardInfoTask. Decode errors, timeouts and reader error codes loop back into startReading,
 * retryReading or stopReading, and onError counts retries in service.retryCount, which
 * onDeviceUnplugged resets along with the KSN. onGetKsnCompleted decides whether a reader may be
 * bound or used by comparing the start of its KSN.
 */
package com.lanlador.framework.pay.devapi.swiper2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bbpos.cswiper.CSwiperController.CSwiperStateChangedListener;
import com.bbpos.cswiper.CSwiperController.DecodeResult;
import com.bbpos.cswiper.CSwiperController.PINKey;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.CardData;

import java.util.HashMap;

/**
 * Routes reader callbacks into the shared SwiperDeviceService state; service.action picks the swipe
 * outcome (0, 1, 3, 4, 5) and service.mode picks binding (1) or bound (2) behaviour.
 */
class SwiperStateListener implements CSwiperStateChangedListener {
    /**
     * The service whose fields this listener reads and updates; it holds the activity, handlers,
     * controller, mode, action and card data.
     */
    final SwiperDeviceService service;

    SwiperStateListener(SwiperDeviceService service) {
     
        this.service = service;
    } 
	
	@Override
	public void onCardSwipeDetected(){
		Log.d("BbposSwiperService", "onCardSwipeDetected");
	}

	@Override
	public void onDecodeCompleted(HashMap<String, String> decodeData) {
		Log.d("BbposSwiperService", "onDecodeCompleted");
		// A fresh CardData is built for each decode, so values from an earlier swipe do not carry
		// over.
		service.cardData = new CardData();
		service.cardData.setMemo(service.memo);
		service.cardData.setKsn(service.ksn);
		service.cardData.setEncWorkingKey(decodeData.get("encWorkingKey"));
		service.cardData.setEncTrack2(decodeData.get("encTrack2"));
		service.cardData.setEncTrack3(decodeData.get("encTrack3"));
		service.cardData.setTrack2Length(decodeData.get("track2Length"));
		service.cardData.setTrack3Length(decodeData.get("track3Length"));
		service.cardData.setMaskedPAN(decodeData.get("maskedPAN"));
		service.cardData.setExpiryDate(decodeData.get("expiryDate"));
		// A missing or empty masked PAN skips all action branches and goes to the failure messages
		// at the end, which also post state 2.
		if(service.cardData.getMaskedPAN() != null && !service.cardData.getMaskedPAN().equals("")){
			if(service.action == 0){
				// A non-empty service.cardNumber equal to the swiped PAN is rejected with a toast
				// and status message and the activity finishes; an empty cardNumber skips this
				// check.
				if(service.cardNumber.length() > 0 && service.cardData.getMaskedPAN().equals(service.cardNumber)){
					service.messageHandler.sendMessage(service.messageHandler.toastMessage("支付银行卡不能与收款银行卡相同"));
					service.messageHandler.sendMessage(service.messageHandler.statusMessage("支付银行卡不能与收款银行卡相同"));
					service.activity.finish();
				} else {
					// Track 2 is accepted when its length parses above 0 and is not 255 and its
					// encrypted data is non-empty; e.g. length "37" passes, while "0" or "255"
					// stops reading and asks for a new swipe.
					if(Integer.parseInt(service.cardData.getTrack2Length()) > 0 && !service.cardData.getEncTrack2().equals("") && Integer.parseInt(service.cardData.getTrack2Length()) != 255){
						// Track 3 lengths of 255 or 0 are normalised to length "0" with empty
						// data, so the next page gets one form of an empty track 3.
						if(Integer.parseInt(service.cardData.getTrack3Length()) == 255 || Integer.parseInt(service.cardData.getTrack3Length()) == 0){
							service.cardData.setTrack3Length("0");
							service.cardData.setEncTrack3("");
						}
						Bundle bundle = new Bundle();
						bundle.putSerializable("cardinfo", service.cardData);
						bundle.putString("pric", service.price);
						bundle.putString("trade_no", service.tradeNo);
						if(service.serviceType == 22){
							bundle.putInt("type", 1);
						}
						// Action 0 sends card data, price and trade number to page 36, adding type
						// 1 only when serviceType is 22.
						UiEnv.getInstance().openPage(36,bundle);
						service.activity.finish();
					} else {
						service.stopReading();
						service.messageHandler.sendMessage(service.messageHandler.toastMessage("刷卡失败,请重新刷卡"));
						service.messageHandler.sendMessage(service.messageHandler.statusMessage("刷卡失败,请重新刷卡"));
					}
				}
			} else if(service.action == 1){
				if(Integer.parseInt(service.cardData.getTrack2Length()) > 0 && !service.cardData.getEncTrack2().equals("") && Integer.parseInt(service.cardData.getTrack2Length()) != 255){
					if(Integer.parseInt(service.cardData.getTrack3Length()) == 255 || Integer.parseInt(service.cardData.getTrack3Length()) == 0){
						service.cardData.setTrack3Length("0");
						service.cardData.setEncTrack3("");
					}
					// Action 1 opens page 41 when no activity is registered for it; otherwise it
					// puts the card data on the current activity's own intent and returns it as
					// result 273.
					if(UiEnv.getInstance().getActivity(Integer.valueOf(41)) == null){
						Bundle bundle = new Bundle();
						bundle.putSerializable("cardinfo", service.cardData);
						UiEnv.getInstance().openPage(41, bundle);
					} else {
						Intent intentCardInfo = service.activity.getIntent();
						intentCardInfo.putExtra("cardinfo", service.cardData);
						service.activity.setResult(273, intentCardInfo);
					}
					service.activity.finish();
				} else {
					service.stopReading();
					service.messageHandler.sendMessage(service.messageHandler.toastMessage("刷卡失败,请重新刷卡"));
					service.messageHandler.sendMessage(service.messageHandler.statusMessage("刷卡失败,请重新刷卡"));
				}
			} else if(service.action == 3){
				// Action 3 returns the card data as result 273 without checking the receiving card
				// number or track lengths.
				Intent intentCardInfo = service.activity.getIntent();
				intentCardInfo.putExtra("cardinfo", service.cardData);
				service.activity.setResult(273, intentCardInfo);
				service.activity.finish();
			} else if(service.action == 4){
				if(service.cardNumber.length() > 0 && service.cardData.getMaskedPAN().equals(service.cardNumber)){
					service.messageHandler.sendMessage(service.messageHandler.toastMessage("支付银行卡不能与收款银行卡相同"));
					service.messageHandler.sendMessage(service.messageHandler.statusMessage("支付银行卡不能与收款银行卡相同"));
					service.activity.finish();
				} else {
					if(Integer.parseInt(service.cardData.getTrack2Length()) > 0 && !service.cardData.getEncTrack2().equals("") && Integer.parseInt(service.cardData.getTrack2Length()) != 255){
						if(Integer.parseInt(service.cardData.getTrack3Length()) == 255 || Integer.parseInt(service.cardData.getTrack3Length()) == 0){
							service.cardData.setTrack3Length("0");
							service.cardData.setEncTrack3("");
						}
						// Action 4 checks the card online with its masked PAN, and CardInfoTask
						// picks the next page from the answer.
						new CardInfoTask(service, service.activity, "正在加载", "获取数据失败", true).execute(new String[]{service.cardData.getMaskedPAN()});
					} else {
						service.stopReading();
						service.messageHandler.sendMessage(service.messageHandler.toastMessage("刷卡失败,请重新刷卡"));
						service.messageHandler.sendMessage(service.messageHandler.statusMessage("刷卡失败,请重新刷卡"));
					}
				}
			} else if(service.action == 5){
				if(service.cardNumber.length() > 0 && service.cardData.getMaskedPAN().equals(service.cardNumber)){
					service.messageHandler.sendMessage(service.messageHandler.toastMessage("支付银行卡不能与收款银行卡相同"));
					service.messageHandler.sendMessage(service.messageHandler.statusMessage("支付银行卡不能与收款银行卡相同"));
					service.activity.finish();
				} else {
					if(Integer.parseInt(service.cardData.getTrack2Length()) > 0 && !service.cardData.getEncTrack2().equals("") && Integer.parseInt(service.cardData.getTrack2Length()) != 255){
						if(Integer.parseInt(service.cardData.getTrack3Length()) == 255 || Integer.parseInt(service.cardData.getTrack3Length()) == 0){
							service.cardData.setTrack3Length("0");
							service.cardData.setEncTrack3("");
						}
						Bundle bundle = new Bundle();
						bundle.putSerializable("cardinfo", service.cardData);
						bundle.putString("pric", service.price);
						bundle.putString("trade_no", service.tradeNo);
						if(service.serviceType == 22){
							bundle.putInt("type", 1);
						}
						// Action 5 builds the same bundle as action 0 but opens page 85, passing
						// 36 as goAct.
						bundle.putInt("goAct", 36);
						UiEnv.getInstance().openPage(85, bundle);
						service.activity.finish();
					} else {
						service.stopReading();
						service.messageHandler.sendMessage(service.messageHandler.toastMessage("刷卡失败,请重新刷卡"));
						service.messageHandler.sendMessage(service.messageHandler.statusMessage("刷卡失败,请重新刷卡"));
					}
				}
			}
		} else {
			service.stopReading();
			service.messageHandler.sendMessage(service.messageHandler.toastMessage("刷卡失败,请重新刷卡"));
			service.messageHandler.sendMessage(service.messageHandler.statusMessage("刷卡失败,请重新刷卡"));
			service.messageHandler.sendMessage(service.messageHandler.stateMessage(2));
		}
	}

	@Override
	public void onDecodeError(DecodeResult errorState) {
		Log.d("BbposSwiperService", "onDecodeError,e:" + errorState.toString());
		// CRC and communication errors call retryReading in both modes; other errors restart
		// reading in mode 1 but stop it with a toast in mode 2, and any other mode value does
		// nothing.
		if (service.mode == 1) {// 绑定操作
			if (errorState == DecodeResult.DECODE_CRC_ERROR || errorState == DecodeResult.DECODE_COMM_ERROR) {
				service.retryReading();
			} else {
				service.startReading();
			}
		} else if (service.mode == 2) {// 已绑定操作
			if (errorState == DecodeResult.DECODE_CRC_ERROR || errorState == DecodeResult.DECODE_COMM_ERROR) {
				service.retryReading();
			} else {
				service.messageHandler.sendMessage(service.messageHandler.toastMessage("刷卡不良好,请重刷"));
				service.messageHandler.sendMessage(service.messageHandler.statusMessage("刷卡不良好,请重刷"));
				service.stopReading();
			}
		}
	}

	@Override
	public void onDevicePlugged() {
		Log.d("BbposSwiperService", "onDevicePlugged");
		// Reading starts on plug-in only once a controller exists.
		if (service.controller != null) {
			service.messageHandler.sendMessage(service.messageHandler.toastMessage("刷卡器已插入"));
			service.startReading();
		}
	}

	@Override
	public void onDeviceUnplugged() {
		Log.d("BbposSwiperService", "onDeviceUnplugged");
		// Clearing ksn makes a later timeout in mode 2 restart reading instead of stopping it.
		service.ksn = "";
		service.retryCount = 0;
		service.messageHandler.sendMessage(service.messageHandler.toastMessage("刷卡器已拔出"));
		service.messageHandler.sendMessage(service.messageHandler.statusMessage("请插入刷卡器..."));
		service.messageHandler.sendMessage(service.messageHandler.stateMessage(1));
	}

	@Override
	public void onEPBDetected(){
		Log.d("BbposSwiperService", "onEPBDetected");
	}

	@Override
	public void onError(int code, String message) {
		Log.d("BbposSwiperService", "onError,code:" + code + ",msg:" + message);
		service.messageHandler.sendMessage(service.messageHandler.toastMessage("读卡器错误,code:" + code));
		// For code -3, while retryCount is 0 to 3 it posts RetryAfterDelay if the device is
		// present and increments the count either way; the fifth such error, seeing retryCount 4,
		// resets it to 0 and calls retryReading.
		if (code == -3) {
			if (service.retryCount > 3) {
				service.retryCount = 0;
				service.retryReading();
			} else {
				if (service.controller.isDevicePresent()) {
					service.messageHandler.sendMessage(service.messageHandler.toastMessage("刷卡器已插入"));
					service.messageHandler.runTask(1, new RetryAfterDelay(this), null);
				}
				service.retryCount++;
			}
		} else if (code == -4 || code == -5) {
			service.retryReading();
		} else if(code == -13) {
				service.messageHandler.sendMessage(service.messageHandler.toastMessage("请插入耳机调整音量到最大，并不要开启耳机音量保护"));
				// Code -13 in mode 1 with fromAct 0 opens page 8 unless one is already registered;
				// the activity then finishes in every mode.
				if (service.mode == 1) {// 绑定操作
					if (service.fromAct == 0) {
						if(UiEnv.getInstance().getActivity(Integer.valueOf(8)) == null){
							UiEnv.getInstance().openPage(8, null);
						}
					}
				}
				service.activity.finish();
		}
	}

	@Override
	public void onGetKsnCompleted(String ksn) {
		Log.d("BbposSwiperService", "onGetKsnCompleted,ksn:" + ksn);
		if (service.controller != null) {
			if (service.mode == 1) {// 绑定操作
				// Mode 1 keeps the first 14 KSN characters and accepts the reader only if they
				// start with one of AppEnv's devicePrefixes, then passes them as posid with
				// fromAct to page 5.
				service.ksn = ksn.substring(0, 14);
				if(PayUtils.startsWithAny(service.ksn, AppEnv.getInstance().devicePrefixes)){
					Bundle bundle = new Bundle();
					bundle.putString("posid", service.ksn);
					bundle.putInt("fromAct", service.fromAct);
					UiEnv.getInstance().openPage(5, bundle);
					service.activity.finish();
				} else {
					service.messageHandler.sendMessage(service.messageHandler.statusMessage("不匹配的设备,不能绑定"));
					service.messageHandler.sendMessage(service.messageHandler.toastMessage("不匹配的设备,不能绑定"));
				}
			} else if (service.mode == 2) {// 已绑定操作
				// Mode 2 compares the first 14 characters with the logged-in user's posId, then
				// stores 16 characters as the KSN and stops reading; e.g. KSN
				// "0123456789012345678" needs posId "01234567890123" and is stored as
				// "0123456789012345".
				if(AppEnv.getInstance().user != null && AppEnv.getInstance().user.getPosId().equals(ksn.substring(0, 14))){
					service.ksn = ksn.substring(0, 16);
					service.stopReading();
				} else {
					service.messageHandler.sendMessage(service.messageHandler.toastMessage("此刷卡器与绑定的不一致,请更换刷卡器"));
				}
			}
		}
	}

	@Override
	public void onInterrupted() {
		Log.d("BbposSwiperService", "onInterrupted");
	}

	@Override
	public void onNoDeviceDetected() {
		Log.d("BbposSwiperService", "onNoDeviceDetected");
	}

	@Override
	public void onPinEntryDetected(PINKey PINKey) {
		Log.d("BbposSwiperService", "onPinEntryDetected");
		
	}

	@Override
	public void onTimeout() {
		Log.d("BbposSwiperService", "onTimeout");
		if (service.mode == 1) {// 绑定操作
			service.startReading();
		} else if (service.mode == 2) {// 已绑定操作
			// In mode 2 a timeout restarts reading while no KSN has been stored and stops it once
			// one has.
			if ("".equals(service.ksn)) {
				service.startReading();
			} else {
				service.stopReading();
			}
		}
	}

	@Override
	public void onWaitingForCardSwipe() {
		Log.d("BbposSwiperService", "onWaitingForCardSwipe");
		// Waiting for a swipe posts a status prompt and state 2 to the UI.
		service.messageHandler.sendMessage(service.messageHandler.statusMessage("请刷卡..."));
		service.messageHandler.sendMessage(service.messageHandler.stateMessage(2));
	}

	@Override
	public void onWaitingForDevice() {
		Log.d("BbposSwiperService", "onWaitingForDevice");
	}

	@Override
	public void onWaitingForPinEntry() {
		Log.d("BbposSwiperService", "onWaitingForPinEntry");
		
	}
}
