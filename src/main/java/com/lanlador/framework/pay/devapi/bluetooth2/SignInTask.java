/*
 * Runs the network part of device sign-in. requestSignIn asks getWorkKey for a key using the
 * swiper's extraText. handleSignInResult then passes that key to signDevTpk, or reports the
 * failure and finishes the activity.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.model.TpkInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class SignInTask extends AnimDialogTask {

	final BluetoothEmvSwiper owner;

	public SignInTask(BluetoothEmvSwiper owner, Activity activity, String title,
			String content, boolean dismissAfterResult) {
		super(activity, title, content, dismissAfterResult);
		this.owner = owner;
	}

	public TpkInfo requestSignIn(String... args) {
		TpkInfo tpkInfo = null;
		try {
			// The string arguments are ignored. Failures are printed and return null, which is
			// treated the same as code -1.
			tpkInfo = owner.payApi.getWorkKey(owner.extraText);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return tpkInfo;
	}

	public void handleSignInResult(TpkInfo result) {
		if (result != null && result.getCode() != -1) {
			if (result.isSuccess()) {
				// Only the first 40 characters of the TPK are passed, so it must be at least 40
				// characters long or substring throws.
				owner.signDevTpk(result.getTpk().substring(0, 40), null);  //通知设备签到
			} else {
				owner.notifier.sendMessage(owner.notifier.toastMessage("设备网络签到失败"));
				owner.activity.finish();
			}
		} else {
			owner.notifier.sendMessage(owner.notifier.toastMessage("获取数据失败,请检查网络设置"));
			owner.activity.finish();
		}

	}

	@Override
	public void onResult(Object result) {
		handleSignInResult((TpkInfo) result);
	}

	@Override
	public Object doInBackground(Object... args) {
		return requestSignIn((String[]) args);
	}
}
