/*
 * Sends the activation code typed on the verify screen to the server in the background. It then
 * either reports failure or records the returned terminal identity. doInBackground sends the
 * activity's posId, the global session id and the trimmed code input. On code 0,
 * onActivationReceived writes the terminal fields to the in-memory AppEnv user and to a new
 * MemberInfo saved through PayDatabase. It then opens page 7 with the caller's fromAct.
 */
package com.lanlador.framework.pay.ui.base.device;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.model.MemberInfo;
import com.lanlador.framework.pay.model.TerminalInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class ActiveDeviceTask extends AnimDialogTask {

	final DeviceActiveVerifyActivity activity;

	public ActiveDeviceTask(DeviceActiveVerifyActivity activity, Activity owner,
			int loadingResId, int failedResId) {
		super(owner, loadingResId, failedResId);
		this.activity = activity;
	}

	@Override
	public TerminalInfo doInBackground(Object... params) {
		TerminalInfo terminalInfo = null;
		try {
			// Falls back to the shared API client when the activity has none yet, and stores it on
			// the activity so later tasks reuse it.
			if (activity.payApi == null)
				activity.payApi = AppEnv.getInstance().payApi;
			terminalInfo = activity.payApi.activateTerminal(
					activity.posId, AppEnv.getInstance().sessionId,
					activity.codeInput.getText().toString().trim());
		} catch (JSONException e) {
			// JSON or message errors leave terminalInfo null, which onActivationReceived handles
			// like a connection failure.
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return terminalInfo;
	}

	@Override
	public void onResult(Object result) {
		TerminalInfo response = (TerminalInfo) result;
		onActivationReceived(response);
	}

	public void onActivationReceived(TerminalInfo response) {
		// Null or code -1 shows the generic load-failure toast; any other nonzero code shows the
		// server's msg instead.
		if ((response == null) || (response.code == -1)) {
			UiEnv.getInstance().showToast(activity, activity.getString(R.string.load_fail_com_lanlador_framework_pay));
			return;
		}

		if ((response != null) && response.code == 0) {

			AppEnv.getInstance().user.setTermId(response.getTermId());
			AppEnv.getInstance().user.setTermMac(response.getTermMac());
			AppEnv.getInstance().user.setPosId(response.getPosId());

			MemberInfo user = new MemberInfo();
			user.setTermId(response.getTermId());
			user.setTermMac(response.getTermMac());
			user.setPosId(response.getPosId());

			user.setPhone(AppEnv.getInstance().user.getPhone());
			user.setCityName(AppEnv.getInstance().user.getCityName());
			user.setIsSave(AppEnv.getInstance().user.getIsSave());

			PayDatabase payDatabase = new PayDatabase(activity);
			payDatabase.saveUser(user);

			// 携带来源页面标识打开下一页面
			Bundle bundle = new Bundle();
			bundle.putInt("fromAct", activity.fromAct);
			UiEnv.getInstance().openPage(7, bundle);
		} else {
			UiEnv.getInstance().showToast(activity, response.msg);
		}
	}

}
