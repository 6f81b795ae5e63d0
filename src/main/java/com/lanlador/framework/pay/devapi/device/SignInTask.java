/*
 * Fetches work keys for the owner's KSN in the background and hands them to owner.signDevTpk. The
 * activity closes with a toast when the request fails or is refused.
 */
package com.lanlador.framework.pay.devapi.device;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.model.KeyInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class SignInTask extends AnimDialogTask {

	final BtPayHelper owner;

	public SignInTask(BtPayHelper owner, Activity context, String hint, String errorHint, boolean dismissAfterResult) {
		super(context, hint, errorHint, dismissAfterResult);
		this.owner = owner;
	}

	/**
	 * The arguments are ignored, since the KSN comes from owner.ksn; exceptions are printed and
	 * give null.
	 */
	public KeyInfo querySignIn(String... paramArrays) {
		KeyInfo keyInfo = null;
		try {
			keyInfo = owner.payApi.getDoubleWorkKey(owner.ksn);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return keyInfo;
	}

	public void handleSignInResult(KeyInfo keyInfo) {
		if (keyInfo == null || keyInfo.getCode() == -1) {
			owner.callback.sendMessage(owner.callback.toastMessage("获取数据失败,请检查网络设置"));
			owner.activity.finish();
		} else {
			if (keyInfo.isSuccess()) {
				// Both keys are cut to their first 40 characters, so each must be at least 40 long
				// or substring throws.
				owner.signDevTpk(keyInfo.getPinkey().substring(0, 40), keyInfo.getTrackkey().substring(0, 40));
			} else {
				owner.callback.sendMessage(owner.callback.toastMessage("设备网络签到失败"));
				owner.activity.finish();
			}
		}
	}

	@Override
	public void onResult(Object result) {
		handleSignInResult((KeyInfo) result);
	}

	@Override
	public Object doInBackground(Object... params) {
		return querySignIn((String[]) params);
	}

}
