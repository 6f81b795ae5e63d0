package com.lanlador.framework.pay.devapi.swiper2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.bbpos.emvswipe.EmvSwipeController;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.CardEncryptor;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.PayCallback;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.PasswordKeyboard;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Driver of the BBPOS audio-jack EMV reader (EmvSwipeController; PayConfig.deviceType 14).
 * Screens create it as {@code new SwipePresenter(activity, mode, callback, params)}: mode 1 binds
 * the reader (its id goes to screen 5), mode 2 pays with the bound reader. Params as the other
 * drivers: fromAct, trade_no, type (0 pay, 1 balance, 3 return the card number with result 273,
 * 4 check the card first, 5 through screen 85), price, isAccountpay, cardnumber, memo.
 * <p>
 * Flow: plugging the reader in gives onDevicePlugged, {@link #startSwipe()} reads the KSN,
 * CardSwipeListener checks it and {@link #restartCheck()} waits for a card. A swipe or the chip's
 * online request reaches {@link #parseCardData(int, Map)}; the PIN is typed on the phone's keypad
 * ({@link #enterPin(int)} with 99) and encrypted with the card's working key (CardEncryptor).
 */
public class SwipePresenter extends DeviceApi {

	static final String PREFS = "bbpos_emvswipe";
	static final String KEY_AUTO_CONFIG = "autoConfig";

	Activity activity;
	int mode;
	PayCallback handler;
	PayApi service;
	EmvSwipeController controller;
	PasswordKeyboard keyboard;
	ProgressDialog progressDialog;
	CardData cardData;
	/** The "type" param. */
	int cardMode;
	/** 0 magnetic stripe, 1 chip. */
	int cardType;
	/** The "isAccountpay" param (22 adds type 1 to the payment screen's bundle). */
	int bizType;
	int fromAct;
	String tradeNo;
	String price = "";
	String cardNumber = "";
	String memo = "";
	/** The reader's id (from its KSN); "" until read. */
	String deviceId = "";
	String autoConfig;
	Hashtable emvParams = new Hashtable();
	private int resetCount = 0;

	public SwipePresenter(Activity activity, int mode, PayCallback handler, Map params) {
		this.activity = activity;
		this.mode = mode;
		this.handler = handler;
		this.service = AppEnv.getInstance().payApi;
		if (params != null) {
			applyParams(params);
		}
		emvParams.put("emvOption", "START");
		emvParams.put("checkCardMode", EmvSwipeController.CheckCardMode.SWIPE_OR_INSERT);
	}

	public void applyParams(Map params) {
		if (params.containsKey("fromAct")) {
			fromAct = Integer.parseInt(String.valueOf(params.get("fromAct")));
		}
		if (params.containsKey("trade_no")) {
			tradeNo = String.valueOf(params.get("trade_no"));
		}
		if (params.containsKey("type")) {
			cardMode = Integer.parseInt(String.valueOf(params.get("type")));
		}
		if (params.containsKey("price")) {
			price = String.valueOf(params.get("price"));
		}
		if (params.containsKey("isAccountpay")) {
			bizType = Integer.parseInt(String.valueOf(params.get("isAccountpay")));
		}
		if (params.containsKey("cardnumber")) {
			cardNumber = String.valueOf(params.get("cardnumber"));
		}
		if (params.containsKey("memo")) {
			memo = String.valueOf(params.get("memo"));
		}
	}

	@Override
	public void openDevice() {
		handler.sendMessage(handler.stateMessage(1));
		controller = EmvSwipeController.getInstance(activity, new CardSwipeListener(this));
		autoConfig = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_AUTO_CONFIG, null);
		if (autoConfig != null) {
			controller.setAutoConfig(autoConfig);
		}
		if (mode == 2) {
			keyboard = new PasswordKeyboard(activity) {
				@Override
				public void onPasswordComplete(String password) {
					enterPin(99);
				}

				@Override
				public void onForgetPassword() {
				}
			}.build();
		}
		if (controller.isDevicePresent()) {
			handler.sendMessage(handler.statusMessage("读取中，请稍候..."));
		} else {
			handler.sendMessage(handler.statusMessage("请插入刷卡器..."));
		}
		// The reader's handshake ends in onDevicePlugged, which reads the KSN.
		controller.startAudio();
	}

	/** Reads the reader's KSN; CardSwipeListener.onReturnKsn binds or checks it. */
	void startSwipe() {
		if (controller == null) {
			return;
		}
		handler.sendMessage(handler.statusMessage("读取中，请稍候..."));
		controller.getKsn();
	}

	/** Waits for the next card (pay mode only). */
	void restartCheck() {
		cardData = null;
		if (controller == null) {
			return;
		}
		if (mode != 2) {
			Log.w("BbposEmvSwiperService", "invaild logic");
			return;
		}
		// The audio reader takes the amount with the EMV start that may follow.
		if ((cardMode == 3 || cardMode == 1) && ("null".equals(price) || price == null || "".equals(price))) {
			controller.setAmount("0.01", "", "156", EmvSwipeController.TransactionType.GOODS);
		} else {
			controller.setAmount(price, "", "156", EmvSwipeController.TransactionType.GOODS);
		}
		controller.checkCard(emvParams);
	}

	/** After a broken link: a fresh controller session, and the handshake again (twice at most). */
	void resetDevice() {
		if (controller == null) {
			return;
		}
		deviceId = "";
		controller.resetEmvSwipeController();
		controller = EmvSwipeController.getInstance(activity, new CardSwipeListener(this));
		if (autoConfig != null) {
			controller.setAutoConfig(autoConfig);
		}
		if (++resetCount > 2) {
			handler.sendMessage(handler.statusMessage("刷卡器没有响应,请重新插拔刷卡器"));
			handler.sendMessage(handler.stateMessage(1));
			return;
		}
		controller.startAudio();
	}

	void clearConfig() {
		activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_AUTO_CONFIG).apply();
	}

	void saveAutoConfig(String settings) {
		SharedPreferences.Editor editor = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		if (settings == null) {
			editor.remove(KEY_AUTO_CONFIG);
		} else {
			editor.putString(KEY_AUTO_CONFIG, settings);
		}
		editor.apply();
	}

	/**
	 * Card data of a swipe (cardType 0, decodeData of the check) or of the chip's online request
	 * (cardType 1, the decoded TLV). The first call keeps the card and asks for the PIN; the PIN
	 * call (a map with "epb" = the typed PIN) adds the encrypted PIN block and goes on.
	 */
	void parseCardData(int cardType, Map data) {
		if (cardData != null && data.containsKey("epb")) {
			String key = cardData.getEncWorkingKey();
			try {
				cardData.setEncPin(CardEncryptor.encryptPin(cardData.getMaskedPAN(), (String) data.get("epb"),
						key.substring(0, 16)));
			} catch (Exception e) {
				Log.w("BbposEmvSwiperService", "encryptPin", e);
				handler.sendMessage(handler.toastMessage("获取卡号信息失败"));
				restartCheck();
				return;
			}
			route();
			return;
		}
		this.cardType = cardType;
		cardData = new CardData();
		cardData.setMemo(memo);
		cardData.setKsn(deviceId);
		if (cardType == 0) {
			String key = (String) data.get("encWorkingKey");
			cardData.setEncWorkingKey(key == null || "".equals(key) ? (String) data.get("randomNumber") : key);
			cardData.setEncTrack2((String) data.get("encTrack2"));
			cardData.setEncTrack3((String) data.get("encTrack3"));
			cardData.setTrack2Length((String) data.get("track2Length"));
			cardData.setTrack3Length((String) data.get("track3Length"));
			cardData.setMaskedPAN((String) data.get(data.containsKey("maskedPAN") ? "maskedPAN" : "PAN"));
			cardData.setExpiryDate((String) data.get("expiryDate"));
		} else if (cardType == 1) {
			String key = (String) data.get("encWorkingKey");
			cardData.setEncWorkingKey(key == null || "".equals(key) ? (String) data.get("encTrack2EqRandomNumber") : key);
			cardData.setEncTrack2((String) data.get("encTrack2Eq"));
			cardData.setEncTrack3("");
			cardData.setTrack2Length(cardData.getEncTrack2() == null ? "0" : String.valueOf(cardData.getEncTrack2().length()));
			cardData.setTrack3Length("0");
			cardData.setMaskedPAN((String) data.get("maskedPAN"));
			cardData.setExpiryDate("");
			cardData.setValue14((String) data.get("5F24"));
			cardData.setValue23(data.get("5F34") == null ? "" : "0" + data.get("5F34"));
			cardData.setValue55((String) data.get("encOnlineMessage"));
		} else {
			handler.sendMessage(handler.toastMessage("错误的银行卡类型"));
			activity.finish();
			return;
		}
		if (cardData.getMaskedPAN() == null || "".equals(cardData.getMaskedPAN())) {
			failedRead();
			handler.sendMessage(handler.stateMessage(2));
			return;
		}
		if (cardMode == 3) {
			Intent intent = activity.getIntent();
			intent.putExtra("cardinfo", cardData);
			activity.setResult(273, intent);
			activity.finish();
			return;
		}
		handler.sendMessage(handler.toastMessage("请输入密码"));
		handler.sendMessage(handler.statusMessage("请输入密码"));
		if (keyboard != null) {
			keyboard.clear();
			if (!activity.isFinishing()) {
				keyboard.show();
			}
		}
	}

	private boolean tracksGood() {
		int length;
		try {
			length = Integer.parseInt(cardData.getTrack2Length());
		} catch (NumberFormatException e) {
			return false;
		}
		return length > 0 && length != 255 && cardData.getEncTrack2() != null && !"".equals(cardData.getEncTrack2());
	}

	private void failedRead() {
		restartCheck();
		handler.sendMessage(handler.toastMessage("刷卡失败,请重新刷卡"));
		handler.sendMessage(handler.statusMessage("刷卡失败,请重新刷卡"));
	}

	/** Where the card goes once it has its PIN. */
	private void route() {
		if (cardMode == 1) {
			new BalanceQueryTask(this, activity, "正在加载", "获取数据失败", true).execute(new String[0]);
			return;
		}
		if (cardNumber.length() > 0 && cardData.getMaskedPAN().equals(cardNumber)) {
			handler.sendMessage(handler.toastMessage("支付银行卡不能与收款银行卡相同"));
			handler.sendMessage(handler.statusMessage("支付银行卡不能与收款银行卡相同"));
			activity.finish();
			return;
		}
		if (!tracksGood()) {
			failedRead();
			return;
		}
		if (cardMode == 4 && (cardData.getValue55() == null || "".equals(cardData.getValue55()))) {
			// A magnetic card is checked with the gateway first (QueryTask mode 1 then opens 37).
			new QueryTask(this, activity, "正在加载", "获取数据失败", true).execute(cardData.getMaskedPAN(), "1");
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("cardinfo", cardData);
		bundle.putString("pric", price);
		bundle.putString("trade_no", tradeNo);
		if (cardMode == 5) {
			bundle.putInt("goAct", 37);
			UiEnv.getInstance().openPage(85, bundle);
		} else {
			UiEnv.getInstance().openPage(37, bundle);
		}
		activity.finish();
	}

	// 99: the confirm key of the PIN keypad
	@Override
	public void enterPin(int type) {
		if (type != 99 || keyboard == null || cardData == null) {
			return;
		}
		String pin = keyboard.getPassword();
		if (pin == null || pin.length() != 6) {
			UiEnv.getInstance().showToast(activity, "请正确输入密码");
			keyboard.clear();
			return;
		}
		handler.sendMessage(handler.statusMessage("正在处理,请稍候..."));
		keyboard.dismiss();
		Map pinData = new HashMap();
		pinData.put("epb", pin);
		parseCardData(cardType, pinData);
	}

	@Override
	public void getKsn() {
		startSwipe();
	}

	@Override
	public void searchCard() {
		restartCheck();
	}

	@Override
	public boolean isConnect() {
		return controller != null && controller.isDevicePresent();
	}

	@Override
	public void connectDevice() {
		if (controller != null) {
			controller.startAudio();
		}
	}

	@Override
	public void closeDevice() {
		if (keyboard != null && keyboard.isShowing()) {
			keyboard.dismiss();
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (controller != null) {
			EmvSwipeController c = controller;
			controller = null;
			try {
				c.cancelCheckCard();
				c.resetEmvSwipeController(); // the next screen's openDevice starts a fresh session
			} catch (Exception e) {
				Log.w("BbposEmvSwiperService", "closeDevice", e);
			}
		}
	}
}
