/*
 * Checks the server for a newer app version from the account center. doInBackground calls
 * fetchUpdateInfo, and onResult passes the VersionInfo to showUpdateResult. That method either
 * shows an up-to-date toast or opens UiEnv's message dialog with the notes and download URL.
 */
package com.lanlador.framework.pay.youft.ui.base.home;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.model.VersionInfo;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class UpdateCheckTask extends AnimDialogTask{
	final AccountCenterActivity activity;
	public UpdateCheckTask(AccountCenterActivity accountCenterActivity,
			Activity ctx, int strStr, int failedStr) {
		super(ctx, strStr, failedStr);
		this.activity = accountCenterActivity;
	}

	public VersionInfo fetchUpdateInfo(Void... params) {
		VersionInfo versionInfo = null;
		if (activity.apiService == null) {
			activity.apiService = AppEnv.getInstance().payApi;
		}
		try {
			// JSON and message errors are printed and give null, which shows the load-fail toast.
			versionInfo = activity.apiService.checkUpdate(AppEnv.getInstance().appKey, PayUtils.getVersionName(activity));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return versionInfo;
	}

	public void showUpdateResult(VersionInfo versionInfo) {
		if (versionInfo != null && versionInfo.code != -1) {
			if (versionInfo.isSuccess()) {
				// The result is stored before branching, so AccountCenterHandler can later read
				// its download URL and enforce flag.
				activity.versionInfo = versionInfo;
				if (versionInfo.isFinalVersion()) {
					UiEnv.getInstance().showToast(activity, "当前已是最新版本", new Object[]{""});
				} else {
					// A version that is not final still ends in the up-to-date toast when PayUtils
					// does not judge it newer than the installed one.
					if (PayUtils.isNewerVersion(activity,versionInfo.getFinalVersion())) {
						UiEnv.getInstance().showMessageDialog(AppEnv.getInstance().screenWidth,versionInfo.isEnforceUpdate(),versionInfo.getMomo(),activity.versionInfo.getDownloadUrl());
					} else {
						UiEnv.getInstance().showToast(activity, "当前已是最新版本", new Object[]{""});
					}
				}
			}else{
				// Code 29 opens page 1 without a request code, unlike AuthTask, which waits for a
				// result.
				if(versionInfo.code == 29){
					UiEnv.getInstance().openPage(1, null);
				}else{
					UiEnv.getInstance().showToast(activity, versionInfo.msg);
				}
			}
		}else{
			UiEnv.getInstance().showToast(activity, activity.getString(R.string.load_fail_com_lanlador_framework_pay));
		}
	}
	
	@Override
	public void onResult(Object result) {
		showUpdateResult((VersionInfo)result);
	}

	@Override
	public Object doInBackground(Object... params) {
		return fetchUpdateInfo();
	}

}
