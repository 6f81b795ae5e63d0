/*
 * Checks for a newer app version from the More screen. In the background it sends AppEnv's appKey
 * and the installed version name to checkUpdate. onResult stores a successful result as the
 * activity's updateInfo, then either reports that the app is current or shows the update dialog
 * with the notes and download URL. Code 29 opens page 1; other failures show the server message or
 * the generic load-failure toast.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.VersionInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * 获取版本信息
 *
 */
class MoreVersionCheckTask extends AnimDialogTask<Void, Void, VersionInfo> {

	final MoreActivity moreActivity;

	public MoreVersionCheckTask(MoreActivity activity, Activity hostActivity,
			int loadingRes, int failedRes) {
		super(hostActivity, loadingRes, failedRes);
		moreActivity = activity;
	}

	@Override
	public VersionInfo doInBackground(Void... param) {
		VersionInfo versionInfo = null;

		if (moreActivity.payApi == null) {
			moreActivity.payApi = AppEnv.getInstance().payApi;
		}
		try {
			versionInfo = moreActivity.payApi.checkUpdate(
					AppEnv.getInstance().appKey,
					PayUtils.getVersionName(moreActivity));

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}

		return versionInfo;
	}

	@Override
	public void onResult(VersionInfo result) {

		if (result != null && result.code != -1) {
			if(result.isSuccess()){
				// Stored before any dialog so that MoreActivityHandler's 4660 case can read the
				// download URL and enforce flag.
				moreActivity.updateInfo = result;
				
				//当前已是最新版本
				if(result.isFinalVersion()){
					UiEnv.getInstance().showToast(moreActivity, "当前已是最新版本","");

				}else{
					
					//判断客户端是否需要升级
					if(PayUtils.isNewerVersion(moreActivity, result.getFinalVersion())){
						// Reached only when PayUtils finds the server's final version newer than
						// the installed one; otherwise the current-version toast is shown.
						UiEnv.getInstance().showMessageDialog(AppEnv.getInstance().screenWidth,result.isEnforceUpdate(),result.getMomo(),moreActivity.updateInfo.getDownloadUrl());
						
					}else{//不需要更新
						UiEnv.getInstance().showToast(moreActivity, "当前已是最新版本","");
					}
				}
			} else if (result.code == 29) {
				UiEnv.getInstance().openPage(1, null);
			} else {
				UiEnv.getInstance().showToast(moreActivity,
						result.msg);
			}
		} else {
			UiEnv.getInstance()
					.showToast(
							moreActivity,
							moreActivity
									.getString(R.string.load_fail_com_lanlador_framework_pay));
		}
	}
}
