/*
 * Asks the pay API for update info in the background and acts on the result. A failure shows a
 * load-failed toast. A successful reply is stored as the activity's bizInfo and either reports the
 * app as current or shows the update dialog. Code 29 opens page 1, and any other reply shows its
 * own message.
 */
package com.lanlador.framework.pay.ui.base.assist;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.VersionInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class VersionCheckTask extends AnimDialogTask {
	final AboutSoftActivity aboutActivity; // ref to parent

	public VersionCheckTask(AboutSoftActivity a, Activity activity,
			int msgLoading, int msgFail) {

		super(activity, msgLoading, msgFail);
		this.aboutActivity = a;

	}

	@Override
	public Object doInBackground(Object... params) {
		return loadVersion();
	}

	@Override
	public void onResult(Object result) {
		handleVersionResult((VersionInfo) result);
	}

	/**
	 * 获取信息
	 */
	public VersionInfo loadVersion(Void... params) {
		VersionInfo model;
		model = null; 

		// The activity's apiService is taken from AppEnv on first use and reused afterwards.
		if (aboutActivity.apiService == null) {
			aboutActivity.apiService = AppEnv.getInstance().payApi;
		}

		// JSON and message errors are only printed and leave model null, which handleVersionResult
		// turns into the load-failed toast.
		try {
			model = aboutActivity.apiService.checkUpdate(
					AppEnv.getInstance().gatewayUrl,
					PayUtils.getVersionName(aboutActivity));

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * 结果
	 */
	public void handleVersionResult(VersionInfo model) {
		String Message;

		if (model == null || model.code == -1) {
			Message = aboutActivity.getString(R.string.load_fail_com_lanlador_framework_pay);
			UiEnv.getInstance().showToast(aboutActivity, Message);

		} else if (model.isSuccess()) {
			// Stored before any dialog is shown, because AboutSoftHandler later reads bizInfo's
			// download URL and enforce flag to start or retry the download.
			aboutActivity.bizInfo = model;
			if (model.isFinalVersion()) {
				Message = "当前已是最新版本";
				UiEnv.getInstance().showToast(aboutActivity, Message, "");
			} else {

				// The dialog appears only when PayUtils.isNewerVersion accepts the reported final
				// version; otherwise the app is reported as current.
				if (PayUtils.isNewerVersion(aboutActivity, model.getFinalVersion())) {
                  		UiEnv.getInstance()
                    		.showMessageDialog(AppEnv.getInstance().screenWidth,
                      			model.isEnforceUpdate(), model.getMomo(),
                      			aboutActivity.bizInfo.getDownloadUrl());	
                      }
				else {
					Message = "当前已是最新版本";
					UiEnv.getInstance().showToast(aboutActivity, Message, "");
				}
			}
		} else if (model.code == 29) {
			// need re-login
			UiEnv.getInstance().openPage(1, null);
		} else {
			Message = model.msg;
			UiEnv.getInstance().showToast(
					aboutActivity, Message);
		}

	}
}
