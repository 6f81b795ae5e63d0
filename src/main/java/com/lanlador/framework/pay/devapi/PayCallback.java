package com.lanlador.framework.pay.devapi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanlador.framework.pay.core.UiEnv;

import java.util.Map;

/**
 * 把刷卡器驱动的消息带到支付界面: 提示, 状态文字和设备状态(动画)
 */
public class PayCallback extends Handler {

	public static final int MSG_TOAST = 1;
	public static final int MSG_STATUS = 2;
	public static final int MSG_STATE = 3;

	protected Activity activity;

	public PayCallback(Activity activity) {
		// Bound to the main looper, so handleMessage runs on the UI thread whatever thread sent
		// the message.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	/** 提示消息 */
	public Message toastMessage(String text) {
		return obtainMessage(MSG_TOAST, text);
	}

	/** 状态文字消息 */
	public Message statusMessage(String text) {
		return obtainMessage(MSG_STATUS, text);
	}

	/** 设备状态消息, obj为状态码 */
	public Message stateMessage(int state) {
		return obtainMessage(MSG_STATE, Integer.valueOf(state));
	}

	/** Runs the callback with the params on a thread of its own (id names the job). */
	public void runTask(int id, MapCallback callback, Map params) {
		// Each call starts a new thread, and nothing limits how many run at once.
		new MapCallbackThread(this, callback, params).start();
	}

	@Override
	public void handleMessage(Message msg) {
		// A closed screen gets no more driver messages but its toasts.
		if (activity != null && activity.isFinishing() && msg.what != MSG_TOAST) {
			return;
		}
		switch (msg.what) {
		case MSG_TOAST:
			onToast(msg);
			break;
		case MSG_STATUS:
			onMessage(msg);
			break;
		case MSG_STATE:
			onPlugStatus(msg);
			break;
		default:
			super.handleMessage(msg);
		}
	}

	protected void onToast(Message msg) {
		UiEnv.getInstance().showToast(activity, "%s", String.valueOf(msg.obj));
	}

	/**
	 * Does nothing here; a screen that shows the status text overrides it.
	 */
	protected void onMessage(Message msg) {
	}

	/**
	 * Does nothing here; a screen that shows the device state overrides it.
	 */
	protected void onPlugStatus(Message msg) {
	}
}
