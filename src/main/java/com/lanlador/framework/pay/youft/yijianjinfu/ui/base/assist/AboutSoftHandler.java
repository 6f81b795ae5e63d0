/*
 * Applies download messages to AboutSoftActivity's progress dialog. One code starts a
 * DownloadThread for the fetched URL and another sets the bar position. Two codes close the
 * dialog, and one of those also shows a message dialog with a failure text and the download URL.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.assist;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.DownloadThread;

class AboutSoftHandler extends Handler {
	final AboutSoftActivity activity;

	AboutSoftHandler(AboutSoftActivity aboutSoftActivity) {
		this.activity = aboutSoftActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 4660:
				// Reads activity.versionInfo, which is set only by UpdateCheckTask; any exception
				// from a null value is caught and logged below.
				activity.progressDialog.dismiss();
				UiEnv.getInstance().showMessageDialog(AppEnv.getInstance().screenWidth, activity.versionInfo.isEnforceUpdate(), "下载失败请重试", activity.versionInfo.getDownloadUrl());
				break;
			case 4661:
				if (!activity.versionInfo.getDownloadUrl().equals("")) {
					activity.progressDialog.setMax(100);
					activity.progressDialog.setProgress(0);
					activity.progressDialog.show();
					new DownloadThread(activity.versionInfo.getDownloadUrl(), activity).start();
				}
				break;
			case 4662:
				// arg1 is used directly as the bar position out of setMax(100).
				int currentProgress = msg.arg1;
				activity.progressDialog.setProgress(currentProgress);
				break;
			case 4673:
				activity.progressDialog.dismiss();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("AboutSoftActivity", e.toString());
		}

		super.handleMessage(msg);
	}
}
