/*
 * Fetches a work key for the service's device serial number from the pay API and, on success,
 * hands part of it to service.signDevTpk so that signing in can continue. A JSON or message error
 * becomes null. A null reply, code -1 or an unsuccessful reply each toast a message and finish the
 * activity.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.model.TpkInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class DeviceSignInTask extends AnimDialogTask {
	final BluetoothSwiperService service;

	public DeviceSignInTask(BluetoothSwiperService service, Activity activity,
			String title, String message, boolean dismissAfterResult) {
		super(activity, title, message, dismissAfterResult);
		this.service = service;
	}

	public TpkInfo queryDeviceRecord(String... args) {
		try {
			return service.payApi.getWorkKey(service.deviceSn);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void handleDeviceResult(TpkInfo tpkInfo) {
		if ((tpkInfo == null) || (tpkInfo.getCode() == -1)) {
			service.messenger.sendMessage(service.messenger.toastMessage("获取数据失败,请检查网络设置"));
			service.activity.finish();
		} else {
			// Only the first 40 characters of the key are passed on, and a key shorter than 40
			// characters makes substring throw.
			if (tpkInfo.isSuccess())
				service.signDevTpk(tpkInfo.getTpk().substring(0, 40), null);
			else {
				service.messenger.sendMessage(service.messenger.toastMessage("设备网络签到失败"));
				service.activity.finish();
			}
		}
	}

	@Override
	public void onResult(Object result) {
		handleDeviceResult((TpkInfo) result);
	}

	@Override
	public Object doInBackground(Object... params) {
		return queryDeviceRecord((String[]) params);
	}
}
