/*
 * Fetches a work key for the owner's ksn in the background under an animated dialog, then signs
 * the device with it. The parameters given to execute are not used; the ksn comes from the owner.
 * A null result from a caught JSON or message error, or code -1, shows a network toast and
 * finishes the activity. Any other failure shows a "sign-in failed" toast and finishes the
 * activity.
 */
package com.lanlador.framework.pay.devapi.tianyu;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.model.TpkInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class SignInTask extends AnimDialogTask<String, Void, Object> {
	final BtCardSwiper owner;

	public SignInTask(BtCardSwiper owner, Activity parent,
			String message, String data, boolean background) {
		super(parent, message, data, background);
		this.owner = owner;
	}

	public TpkInfo runSignIn(String... params) {
		TpkInfo tpkInfo = null;
		try {
			
			tpkInfo = owner.payApi.getWorkKey(this.owner.ksn);

		} catch (JSONException e) {
			
			e.printStackTrace();
		} catch (MessageException e) {
			
			e.printStackTrace();
		}
		return tpkInfo;
	}

	public void onSignInResult(TpkInfo tpkInfo) {
		if ((tpkInfo == null) || (tpkInfo.getCode() == -1)) {
			owner.messageHub.sendMessage(this.owner.messageHub
					.toastMessage("获取数据失败,请检查网络设置"));

			owner.activity.finish();
		} else {
			if (tpkInfo.isSuccess()) {
				String tpk = tpkInfo.getTpk();
				// Passes the first 40 characters of the key, with null as the second argument. A
				// key shorter than 40 characters makes substring throw
				// StringIndexOutOfBoundsException.
				owner.signDevTpk(tpk.substring(0, 40), null);

			} else {
				owner.messageHub.sendMessage(owner.messageHub
						.toastMessage("设备网络签到失败"));

				owner.activity.finish();
			}

		}

	}

	@Override
	public void onResult(Object obj) {
		onSignInResult((TpkInfo) obj);
	}

	@Override
	public Object doInBackground(String... params) {
		return runSignIn(params);
	}
}
