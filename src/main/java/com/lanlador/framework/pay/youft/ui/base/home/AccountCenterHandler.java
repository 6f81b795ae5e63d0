/*
 * Drives the activity's download progress dialog from messages posted to the activity's handler.
 * 0x1236 sets progress from arg1, 0x1235 shows the dialog and starts a DownloadThread, 0x1241
 * dismisses the dialog, and 0x1234 dismisses it and shows a retry message dialog. Every case reads
 * activity.versionInfo or progressDialog.
 */
package com.lanlador.framework.pay.youft.ui.base.home;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.DownloadThread;

class AccountCenterHandler extends Handler {
	final AccountCenterActivity activity;

	AccountCenterHandler(AccountCenterActivity accountCenterActivity) {
		this.activity = accountCenterActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any exception, such as a null versionInfo, is logged, and the message is still passed to
		// super.
		try {
			switch (msg.what) {
			case 0x1236:
				int percent = msg.arg1;
				activity.progressDialog.setProgress(percent);
				break;
			case 0x1235:
				// An empty download URL leaves the dialog hidden and starts no thread.
				if (!activity.versionInfo.getDownloadUrl().equals("")) {
					activity.progressDialog.setMax(100);
					activity.progressDialog.setProgress(0);
					activity.progressDialog.show();
					DownloadThread thread = new DownloadThread(activity.versionInfo.getDownloadUrl(), activity);
					thread.start();
				}
				break;
			case 0x1241:
				activity.progressDialog.dismiss();
				break;
			case 0x1234:
				activity.progressDialog.dismiss();
				UiEnv.getInstance().showMessageDialog(AppEnv.getInstance().screenWidth,activity.versionInfo.isEnforceUpdate(),"下载失败请重试",activity.versionInfo.getDownloadUrl());
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e("AccountCenterActivity", ex.toString());
		}
		super.handleMessage(msg);
	}
}
