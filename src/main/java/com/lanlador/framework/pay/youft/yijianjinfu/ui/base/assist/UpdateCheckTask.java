/*
 * Checks the server for a newer app version and reacts to the answer. doInBackground calls
 * checkVersion, which fills activity.api from AppEnv when it is unset and returns null on JSON or
 * message errors. onResult passes that result to handleVersion. A successful result is stored in
 * activity.versionInfo for AboutSoftHandler, and then a toast or the update dialog is shown.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.assist;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.VersionInfo;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class UpdateCheckTask extends AnimDialogTask {

	public UpdateCheckTask(AboutSoftActivity activity, Activity hostActivity, int loadingRes, int failRes) {
		super(hostActivity, loadingRes, failRes);
		this.activity = activity;
	}

	@Override
	public Object doInBackground(Object... params) {
		return checkVersion(new Void[0]);
	}

	@Override
	public void onResult(Object result) {
		handleVersion((VersionInfo) result);
	}

	public VersionInfo checkVersion(Void... params) {
		VersionInfo versionInfo = null;
		if (activity.api == null) {
			activity.api = AppEnv.getInstance().payApi;
		}

		try {
			versionInfo = activity.api.checkUpdate(AppEnv.getInstance().appKey, PayUtils.getVersionName(activity));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return versionInfo;

	}

	public void handleVersion(VersionInfo info) {
		// Null or code -1 shows the load-failure toast. Success with isFinalVersion, or with a
		// final version that PayUtils.isNewerVersion rejects, shows the up-to-date toast. Code 29
		// opens page 1, and any other failure shows info.msg.
		if (info == null || info.code == -1) {
			UiEnv.getInstance().showToast(activity, activity.getString(R.string.load_fail_com_lanlador_framework_pay));
		} else {
			if (info.isSuccess()) {
				activity.versionInfo = info;
				if (info.isFinalVersion()) {
					UiEnv.getInstance().showToast(activity, "当前已是最新版本", "");
				} else {
					if (PayUtils.isNewerVersion(activity, info.getFinalVersion())) {
						UiEnv.getInstance().showMessageDialog(AppEnv.getInstance().screenWidth, info.isEnforceUpdate(), info.getMomo(), info.getDownloadUrl());
					} else {
						UiEnv.getInstance().showToast(activity, "当前已是最新版本", "");
					}
				}
			} else {
				if (info.code == 29) {
					UiEnv.getInstance().openPage(1, null);
				} else {
					UiEnv.getInstance().showToast(activity, info.msg);
				}
			}
		}

	}

	final AboutSoftActivity activity;

}
