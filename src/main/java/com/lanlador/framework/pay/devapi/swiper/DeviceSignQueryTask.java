/*
 * Fetches the work key for service.ksn from the pay service in the background and, on success,
 * passes the first 40 characters of the returned TPK to service.signDevTpk to sign the device in.
 * A null result or code -1 is reported as a network failure and finishes the activity, and so does
 * an unsuccessful result. The task ignores its arguments; the Object overrides only adapt types.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.model.TpkInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * 设备网络签到
 * 
 *
 */
class DeviceSignQueryTask extends AnimDialogTask {

    final BluetoothPosService service;

	public DeviceSignQueryTask(BluetoothPosService service, Activity activity, String message, String errorMessage, boolean dismissAfterResult) {
		super(activity, message, errorMessage, dismissAfterResult);
		this.service=service;
	}

	public TpkInfo queryData(String... args) {
		TpkInfo deviceinfo=null;
		try {
			deviceinfo = service.payService.getWorkKey(service.ksn);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}

		return deviceinfo;
	}

	public TpkInfo doInBackground(String... args) {
		return queryData(args);
	}

	public void showResult(TpkInfo result) {
		if (result == null || result.getCode() == -1) {
			service.callback.sendMessage(service.callback.toastMessage("获取数据失败,请检查网络设置"));
			service.activity.finish();
			return;
		}
		if (result.isSuccess()) {
			// substring(0, 40) throws StringIndexOutOfBoundsException for a TPK shorter than 40
			// characters, and a null TPK throws NullPointerException; showResult catches neither.
			service.signDevTpk(result.getTpk().substring(0, 40), null);
		} else { // 签到失败
				service.callback.sendMessage(service.callback.toastMessage("设备网络签到失败"));
				service.activity.finish();
		}
	}

	@Override
	public Object doInBackground(Object... args) {
		return doInBackground(java.util.Arrays.copyOf(args, args.length, String[].class));
	}

	@Override
	public void onResult(Object result) {
		showResult((TpkInfo) result);
	}
}
