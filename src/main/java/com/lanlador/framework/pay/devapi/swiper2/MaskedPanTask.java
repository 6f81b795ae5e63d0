/*
 * Computes a value in the background from the service's ksn and the reader's randomNumber and
 * encTrack2. It stores that value as maskedPAN in the same reader table and passes the table to
 * parseCardData as a swipe (cardType 0). A null or empty value toasts a failure and finishes the
 * activity.
 */
package com.lanlador.framework.pay.devapi.swiper2;

import android.app.Activity;

import java.util.Hashtable;

import com.lanlador.framework.widget.AnimDialogTask;

class MaskedPanTask extends AnimDialogTask {

	private Hashtable params;
	final BbposBtCardService service;

	public MaskedPanTask(BbposBtCardService service, Activity activity,
			String wait, String msg, boolean autoQuit, Hashtable params) {
		super(activity, wait, msg, autoQuit);
		this.service = service;
		this.params = params;
	}

	/**
	 * 获取产生密文
	 */
	public String computeMac(Void... values) {
		// When ksn contains "E0" in either case, the last argument to formatSign is null;
		// otherwise it is "mac". ksn must not be null.
		return service.ksn.indexOf("E0") == -1 && service.ksn.indexOf("e0") == -1 ? service.paymentApi
				.formatSign(service.ksn,
						(String) params.get("randomNumber"),
						(String) params.get("encTrack2"), "mac")
				: service.paymentApi
						.formatSign(service.ksn,
								(String) params.get("randomNumber"),
								(String) params.get("encTrack2"), null);
	}

	// 执行异步回调
	@Override
	public void onResult(Object data) {
		onMaskedPanReceived((String) data);
	}

	/**
	 * 处理产生密文 加载数据
	 */
	public void onMaskedPanReceived(String maskedPAN) {
		if (maskedPAN != null && maskedPAN.length() > 0) {
			// params is changed in place, so parseCardData receives the added entry in the same
			// table.
			params.put("maskedPAN", maskedPAN);
			service.parseCardData(0, params);
		} else {
			service.uiCallback
					.sendMessage(service.uiCallback.toastMessage("获取卡号信息失败"));
			service.activity.finish();
		}
	}

	@Override
	public Object doInBackground(Object... arg0) {
		return computeMac();
	}
}
