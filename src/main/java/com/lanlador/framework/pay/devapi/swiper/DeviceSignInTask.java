/*
 * Fetches a work key for the controller's KSN in the background under the AnimDialogTask loading
 * dialog, then signs the device in with that key. doInBackground and onResult adapt the base
 * class's untyped calls to the typed methods.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.model.TpkInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class DeviceSignInTask extends AnimDialogTask {

	final BtSwiperController session;

	public DeviceSignInTask(BtSwiperController session, Activity context, String loadingMessage, String errorMessage, boolean dismissAfterResult) {
		super(context, loadingMessage, errorMessage, dismissAfterResult);
		this.session = session;
	}

	public TpkInfo signInInBackground(String... params) {
		TpkInfo tpkInfo = null;
		try {
			tpkInfo = session.payApi.getWorkKey(session.ksn);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return tpkInfo;
	}

	public void onSignInResult(TpkInfo tpkInfo) {
		if (tpkInfo == null || tpkInfo.getCode() == -1) {
			session.messenger.sendMessage(session.messenger.toastMessage("获取数据失败,请检查网络设置"));
			session.activity.finish();
		} else {
			if (tpkInfo.isSuccess()) {
				// 进行设备签到
				session.signDevTpk(tpkInfo.getTpk().substring(0, 40), null);
			} else {
				session.messenger.sendMessage(session.messenger.toastMessage("设备网络签到失败"));
				session.activity.finish();
			}
		}
	}

	@Override
	public void onResult(Object result) {
		onSignInResult((TpkInfo) result);
	}

	@Override
	public Object doInBackground(Object... params) {
		// The cast succeeds only when execute was given a String array; any other Object array
		// throws ClassCastException.
		return signInInBackground((String[])params);
	}

}
