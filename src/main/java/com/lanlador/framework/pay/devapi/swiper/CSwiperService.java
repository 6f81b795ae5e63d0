/*
 * Wraps a CSwiper card reader as a DeviceApi and holds the per-session state that the helper
 * threads, the state listener and the call receiver read and write directly. openDevice registers
 * the incoming-call receiver, creates the reader with SwiperStateListener2 as its callback and
 * reports whether a reader is present. When a reader is plugged in, the listener calls getKsn. Its
 * thread may then call searchCard, which starts a swipe on another thread. Decoded card data lands
 * in cardInfo and, with the values copied in by applyParams, decides the next page. closeDevice
 * sets stopped so the KSN poll ends, then releases the reader.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.devapi.PayCallback;
import com.lanlador.framework.pay.model.CardData;
import com.itron.cswiper4.CSwiper;

import java.util.Map;

public class CSwiperService extends DeviceApi {
	CardData cardInfo;
	Activity activity;
	String cardNumber;
	private CallStateReceiver callReceiver;
	/**
	 * Set while a KsnReadThread2 is polling; a thread that finds it already set does nothing.
	 */
	boolean isReading;

	/**
	 * Set while a SwipeStartThread is running; a thread that finds it set skips the swipe.
	 */
	boolean isSwipeStarting;
	/**
	 * Empty or null means not read yet, which keeps the KSN poll looping. It is cleared to null on
	 * unplug and cut to 16 characters once matched in mode 2.
	 */
	String ksn;
	private SwiperStateListener2 listener;
	PayApi payApi;
	PayCallback messenger;
	/**
	 * Picks the path KsnReadThread2 takes after reading the KSN (1 or 2); searchCard starts a
	 * swipe only when it is 2.
	 */
	int mode;
	String price;

	int fromAct;
	String tradeNo;
	/**
	 * Picks the branch in onDecodeCompleted (0, 1, 3, 4 or 5); any other value does nothing after
	 * a decode.
	 */
	int type;
	int isAccountPay;
	/**
	 * Set by closeDevice and checked by KsnReadThread2, so its loop ends and no navigation
	 * follows.
	 */
	boolean stopped;
	CSwiper swiper;

	/**
	 * The strings default to empty so that later length and equals checks have a value even when
	 * params omit those keys.
	 */
	public CSwiperService(Activity activity, int mode, PayCallback messenger,
			Map params) {
		this.isReading = false;
		this.isSwipeStarting = false;
		this.stopped = false;
		this.price = "";
		this.cardNumber = "";
		this.ksn = "";

		this.activity = activity;
		this.mode = mode;
		this.messenger = messenger;
		this.payApi = AppEnv.getInstance().payApi;
		if (params != null) {
			applyParams(params);
		}
	}

	private void startCallListener() {
		// The service is started by action, scoped to this app's package. The null check keeps a
		// repeated open from registering the receiver twice.
		activity.startService(new Intent("com.lanlador.service.CALL_STATE").setPackage(activity.getPackageName()));
		if (this.callReceiver == null) {
			this.callReceiver = new CallStateReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.lanlador.framework.pay.INCOMING_CALL");
			activity.registerReceiver(this.callReceiver, filter);
		}
	}

	private void stopCallListener() {
		activity.stopService(new Intent("com.lanlador.service.CALL_STATE").setPackage(activity.getPackageName()));
		if (this.callReceiver != null) {
			activity.unregisterReceiver(this.callReceiver);
			this.callReceiver = null;
		}
	}

	/**
	 * Only the keys that are present are copied. Numeric values go through String.valueOf and then
	 * Integer.parseInt, so 22 or "22" both set isAccountPay to 22, and a non-numeric value throws
	 * NumberFormatException.
	 */
	public void applyParams(Map params) {
		Object value;
		if (params.containsKey("fromAct")) {
			value = params.get("fromAct");
			this.fromAct = Integer.parseInt(String.valueOf(value));
		}

		if (params.containsKey("trade_no")) {
			value = params.get("trade_no");
			this.tradeNo = String.valueOf(value);
		}

		if (params.containsKey("type")) {
			value = params.get("type");
			this.type = Integer.parseInt(String.valueOf(value));
		}

		if (params.containsKey("price")) {
			value = params.get("price");
			this.price = String.valueOf(value);
		}

		if (params.containsKey("isAccountpay")) {
			value = params.get("isAccountpay");
			this.isAccountPay = Integer.parseInt(String.valueOf(value));
		}

		if (params.containsKey("cardnumber")) {
			value = params.get("cardnumber");
			this.cardNumber = String.valueOf(value);
		}
	}

	@Override
	public void closeDevice() {
		// stopped is raised before the release so a polling thread stops at its next check. The
		// call listener is torn down only when a reader was created.
		this.stopped = true;
		if (this.swiper != null) {
			this.swiper.deleteCSwiper();
			stopCallListener();
		}
	}

	@Override
	public void getKsn() {
		new KsnReadThread2(this).start();
	}

	@Override
	public boolean isConnect() {
		if (this.swiper != null) {
			return this.swiper.isDevicePresent();
		}
		return false;
	}

	@Override
	public void openDevice() {
		this.messenger.sendMessage(this.messenger.stateMessage(1));
		startCallListener();
		this.listener = new SwiperStateListener2(this);
		// The listener must exist before GetInstance, because the reader sends plug, decode and
		// error events to it.
		this.swiper = CSwiper.GetInstance(this.activity, this.listener);
		if (this.swiper.isDevicePresent()) {
			this.messenger.sendMessage(this.messenger.statusMessage("读取中，请稍候..."));
		} else {
			this.messenger.sendMessage(this.messenger.statusMessage("请插入刷卡器..."));
		}
	}

	@Override
	public void searchCard() {
		// The swipe runs on SwipeStartThread after a one second delay; any other mode only logs a
		// warning.
		if (this.mode == 2) {
			new SwipeStartThread(this).start();
		} else {
            Log.w("AICSwiperService", "invaild logic");
		}
	}
}
