package com.lanlador.framework.pay.devapi.swiper2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.bbpos.cswiper.CSwiperController;
import com.bbpos.cswiper.CSwiperController.CSwiperControllerState;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.PayCallback;
import com.lanlador.framework.pay.model.CardData;

import java.util.Map;

/**
 * Driver of the BBPOS audio-jack swiper (CSwiper, magnetic stripe only; PayConfig.deviceType 12
 * and 13). Screens create it as {@code new SwiperDeviceService(activity, mode, callback, params)}:
 * mode 1 binds a reader (its KSN goes to screen 5), mode 2 pays with the bound reader. Params:
 * fromAct, trade_no, type (the swipe outcome, see SwiperStateListener: 0 pay, 1 balance, 3 return
 * the card, 4 check the card then pay, 5 through screen 85), price, isAccountpay (22 adds type 1
 * to the payment screen's bundle), cardnumber (the receiving card a paying card must differ from),
 * memo.
 * <p>
 * Reading steps: {@link #startReading()} reads the KSN; once it matches,
 * {@link #stopReading()} ends the current read and waits for the next swipe;
 * {@link #retryReading()} stops everything and reads the KSN again. An incoming call
 * (broadcast "com.lanlador.framework.pay.INCOMING_CALL") stops a running swipe.
 */
public class SwiperDeviceService extends DeviceApi {

	static final String INCOMING_CALL = "com.lanlador.framework.pay.INCOMING_CALL";
	/** The service that broadcasts INCOMING_CALL while it runs. */
	static final String CALL_STATE = "com.lanlador.service.CALL_STATE";

	Activity activity;
	int mode;
	PayCallback messageHandler;
	PayApi paymentApi;
	CSwiperController controller;
	CardData cardData;
	/** The "type" param: what a good swipe leads to. */
	int action;
	/** The "isAccountpay" param. */
	int serviceType;
	int fromAct;
	String tradeNo;
	String price = "";
	String cardNumber = "";
	String memo = "";
	/** The reader's KSN once read ("" until then, and after the reader is unplugged). */
	String ksn = "";
	int retryCount = 0;
	private IncomingCallReceiver callReceiver;
	private SwiperStateListener listener;

	public SwiperDeviceService(Activity activity, int mode, PayCallback messageHandler, Map params) {
		this.activity = activity;
		this.mode = mode;
		this.messageHandler = messageHandler;
		this.paymentApi = AppEnv.getInstance().payApi;
		if (params != null) {
			applyParams(params);
		}
	}

	public void applyParams(Map params) {
		if (params.containsKey("fromAct")) {
			fromAct = Integer.parseInt(String.valueOf(params.get("fromAct")));
		}
		if (params.containsKey("trade_no")) {
			tradeNo = String.valueOf(params.get("trade_no"));
		}
		if (params.containsKey("type")) {
			action = Integer.parseInt(String.valueOf(params.get("type")));
		}
		if (params.containsKey("price")) {
			price = String.valueOf(params.get("price"));
		}
		if (params.containsKey("isAccountpay")) {
			serviceType = Integer.parseInt(String.valueOf(params.get("isAccountpay")));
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
		messageHandler.sendMessage(messageHandler.stateMessage(1));
		// The receiver is registered before the reader starts, so a call during the first read is
		// caught.
		registerCallReceiver();
		listener = new SwiperStateListener(this);
		controller = CSwiperController.getInstance(activity, listener);
		// A reader already present is read at once.
		if (controller.isDevicePresent()) {
			startReading();
		} else {
			// onDevicePlugged starts the reading once the reader answers.
			messageHandler.sendMessage(messageHandler.statusMessage("请插入刷卡器..."));
		}
	}

	/** Reads the reader's KSN (onGetKsnCompleted goes on from there). */
	void startReading() {
		if (controller == null) {
			return;
		}
		messageHandler.sendMessage(messageHandler.statusMessage("读取中，请稍候..."));
		try {
			// A failure is only logged: there is no retry, and the status stays "reading".
			controller.getCSwiperKsn();
		} catch (Exception e) {
			Log.w("BbposSwiperService", "getCSwiperKsn", e);
		}
	}

	/** Ends the current read and waits for the next swipe. */
	void stopReading() {
		if (controller == null) {
			return;
		}
		try {
			// A busy reader is stopped first. startCSwiper then always starts again from idle.
			if (controller.getCSwiperState() != CSwiperControllerState.STATE_IDLE) {
				controller.stopCSwiper();
			}
			controller.startCSwiper();
		} catch (Exception e) {
			Log.w("BbposSwiperService", "startCSwiper", e);
		}
	}

	/** Stops the reader and reads the KSN again (after a communication error). */
	void retryReading() {
		if (controller == null) {
			return;
		}
		try {
			if (controller.getCSwiperState() != CSwiperControllerState.STATE_IDLE) {
				controller.stopCSwiper();
			}
		} catch (Exception e) {
			Log.w("BbposSwiperService", "stopCSwiper", e);
		}
		startReading();
	}

	@Override
	public void getKsn() {
		startReading();
	}

	@Override
	public void searchCard() {
		// The old card is dropped before waiting for the next swipe.
		if (mode == 2) {
			cardData = null;
			stopReading();
		} else {
			Log.w("BbposSwiperService", "invaild logic");
		}
	}

	@Override
	public boolean isConnect() {
		return controller != null && controller.isDevicePresent();
	}

	@Override
	public void connectDevice() {
		// Reconnecting here only reads the KSN again.
		startReading();
	}

	@Override
	public void closeDevice() {
		unregisterCallReceiver();
		if (controller != null) {
			try {
				// The reader is stopped before it is deleted. The field is nulled even if either
				// call throws, so later calls return early.
				controller.stopCSwiper();
				controller.deleteCSwiper();
			} catch (Exception e) {
				Log.w("BbposSwiperService", "deleteCSwiper", e);
			}
			controller = null;
		}
	}

	private void registerCallReceiver() {
		// A second openDevice neither registers the receiver twice nor starts the service again.
		if (callReceiver != null) {
			return;
		}
		// The explicit package starts only this app's CALL_STATE service.
		activity.startService(new Intent(CALL_STATE).setPackage(activity.getPackageName()));
		callReceiver = new IncomingCallReceiver(this);
		IntentFilter filter = new IntentFilter(INCOMING_CALL);
		// From API 33, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from inside the app.
		if (Build.VERSION.SDK_INT >= 33) {
			activity.registerReceiver(callReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(callReceiver, filter);
		}
	}

	private void unregisterCallReceiver() {
		if (callReceiver != null) {
			try {
				activity.unregisterReceiver(callReceiver);
			} catch (IllegalArgumentException e) {
				Log.w("BbposSwiperService", "unregisterReceiver", e);
			}
			// The receiver is dropped and the service stopped even when unregistering failed, so
			// the next openDevice registers again.
			callReceiver = null;
			activity.stopService(new Intent(CALL_STATE).setPackage(activity.getPackageName()));
		}
	}
}
