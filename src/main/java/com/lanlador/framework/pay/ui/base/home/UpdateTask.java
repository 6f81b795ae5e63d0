/*
 * Checks for a newer app version for the account centre. doInBackground calls checkUpdate with the
 * app key and the installed version name, and onResult interprets the returned VersionInfo. A
 * successful result is stored in centerActivity.account, which UpdateHandler later reads for the
 * download URL and the enforce flag.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.VersionInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class UpdateTask extends AnimDialogTask {
	final AccountCenterActivity centerActivity;

	public UpdateTask(AccountCenterActivity accountCenterActivity,
			Activity activity, int i, int j) {
		super(activity, i, j);
		centerActivity = accountCenterActivity;
	}

	public VersionInfo fetchUpdateInfo(Void avoid[]) {
		VersionInfo info = null;

		// Falls back to the shared AppEnv PayApi when the activity has none yet.
		if (centerActivity.dataHelper == null) {
			centerActivity.dataHelper = AppEnv.getInstance().payApi;
		}
		try {
			info = centerActivity.dataHelper.checkUpdate(
					AppEnv.getInstance().appKey,
					com.lanlador.framework.pay.helper.PayUtils.getVersionName(centerActivity));
		} catch (JSONException e) {
			// JSON and message failures are only printed, which leaves info null so onUpdateResult
			// reports a load failure.
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return info;
	}

	public void onUpdateResult(VersionInfo versioninfo) {
		// Null or code -1 shows the load-failure toast; a success result compares versions; code
		// 29 opens page 1; any other code shows the server's msg.
		if (versioninfo == null || versioninfo.code == -1) {
			UiEnv.getInstance().showToast(
					centerActivity,
					centerActivity.getString(R.string.load_fail_com_lanlador_framework_pay));
		} else if (versioninfo.isSuccess()) {
			centerActivity.account = versioninfo;

			// 检查是否有新版本
			if (versioninfo.isFinalVersion()) {
				UiEnv.getInstance().showToast(centerActivity, "当前已是最新版本", new Object[]{""});
			} else if (com.lanlador.framework.pay.helper.PayUtils.isNewerVersion(centerActivity,
					versioninfo.getFinalVersion())) {
				UiEnv.getInstance().showMessageDialog(
						AppEnv.getInstance().screenWidth,
						versioninfo.isEnforceUpdate(),
						versioninfo.getMomo(),
						centerActivity.account.getDownloadUrl());
			} else {
				UiEnv.getInstance().showToast(centerActivity, "当前已是最新版本", new Object[]{""});
			}
		} else if (versioninfo.code == 29) {
			UiEnv.getInstance().openPage(1, null);
		} else {
			UiEnv.getInstance().showToast(centerActivity, versioninfo.msg);
		}
	}

	@Override
	public void onResult(Object obj) {
		onUpdateResult((VersionInfo) obj);
	}

	@Override
	public Object doInBackground(Object aobj[]) {
		return fetchUpdateInfo((Void[]) aobj);
	}

}
