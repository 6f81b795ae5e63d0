/*
 * Checks for an app update at launch and decides between showing the update dialog and continuing
 * through RootSplashTask. Deciding paths record AppEnv's updateState: 0 for already latest, 1 for
 * a new optional version, 2 for a forced update, 3 for an optional version offered before. A
 * failed or unsuccessful check, or no newer version, continues to the splash without setting
 * updateState.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.os.AsyncTask;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.VersionInfo;

import org.json.JSONException;

/**
 * 版本查询
 * 
 */
class RootVersionCheckTask extends AsyncTask<Void, Void, VersionInfo> {

	final RootActivity activity;

	RootVersionCheckTask(RootActivity activity) {
		this.activity = activity;
	}

	@Override
	protected VersionInfo doInBackground(Void... params) {

		VersionInfo versionInfo = null;

		if (activity.payApi == null) {
			activity.payApi = AppEnv.getInstance().payApi;
		}
		try {
			versionInfo = activity.payApi.checkUpdate(
					AppEnv.getInstance().appKey,
					PayUtils.getVersionName(activity));

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}

		return versionInfo;
	}

	@Override
	protected void onPostExecute(VersionInfo result) {
		super.onPostExecute(result);

		if (result != null && result.code != -1) {
			// A successful result arriving after the user already moved on is dropped. The failure
			// path below still starts RootSplashTask, which checks initDone itself.
			if (activity.initDone) {
				return;
			}

			if(result.isSuccess()){

				// Stored before any dialog so that RootActivityHandler's download and retry cases
				// can read the URL and enforce flag.
				activity.updateInfo = result;

				//如果当前版本为已是最新版本则直接进入主页
				if(result.isFinalVersion()){

					//已是最新版本
					AppEnv.getInstance().updateState = 0;

					new RootSplashTask(activity).execute();
				}else{

					//判断客户端是否需要升级
					if(PayUtils.isNewerVersion(activity, result.getFinalVersion())){

						//是否强制升级
						if(result.isEnforceUpdate()){
							AppEnv.getInstance().updateState = 2;
							//显示对话框
							UiEnv.getInstance().showMessageDialog(AppEnv.getInstance().screenWidth,result.isEnforceUpdate(),result.getMomo(),activity.updateInfo.getDownloadUrl());
						}else{
							//判断是否提示过该版本
							if(activity.localStore.getVersion().equals(result.getFinalVersion())){

								//程序提示过了该版本更新//进入应用主页
								AppEnv.getInstance().updateState = 3;
								// Same final version as the one stored when it was first offered,
								// e.g. both "2.1", so the optional update is not shown again.
								new RootSplashTask(activity).execute();
							}else{

								//有新版本
								AppEnv.getInstance().updateState = 1;
								//保存版本更新提示，下次不再提示
								activity.localStore.setVersion(result.getFinalVersion());
								//显示对话框
								UiEnv.getInstance().showMessageDialog(AppEnv.getInstance().screenWidth,result.isEnforceUpdate(),result.getMomo(),activity.updateInfo.getDownloadUrl());
							}
						}

					}else{//不需要更新，进入下一个页面

						new RootSplashTask(activity).execute();
					}
				}

			}else{
				if (result.code == 29) {
					new RootSplashTask(activity).execute();
				}else{
					new RootSplashTask(activity).execute();
				}
			}

		}else{
			new RootSplashTask(activity).execute();
		}
	}
}
