/*
 * Drives the download dialog of an AboutSoftActivity from message codes. 4661 opens a 0 to 100
 * progress dialog and starts a DownloadThread for the activity's download URL. 4662 sets the
 * progress from arg1, 4660 closes the dialog and shows the message dialog again with a failure
 * text, and 4673 only closes it. Any exception is logged rather than thrown.
 */
package com.lanlador.framework.pay.ui.base.assist;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.DownloadThread;

class AboutSoftHandler extends Handler {
	final AboutSoftActivity activity; //ref to parent

	AboutSoftHandler(AboutSoftActivity a) {
		this.activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 4660:
				// 关闭对话框
				activity.downloadDialog.dismiss();
				UiEnv.getInstance().showMessageDialog(
						AppEnv.getInstance().screenWidth,
						activity.bizInfo.isEnforceUpdate(), "下载失败请重试",
						activity.bizInfo.getDownloadUrl());
				break;
			// 下载启动
			case 4661:
				// 判断是否有下载地址
				if (!activity.bizInfo.getDownloadUrl().equals("")) {
					activity.downloadDialog.setMax(100);
					activity.downloadDialog.setProgress(0);
					activity.downloadDialog.show();
					// 开启下载
					new DownloadThread(activity.bizInfo.getDownloadUrl(),
							activity).start();

				}

				break;
			// 下载进度
			case 4662:
				activity.downloadDialog.setProgress(msg.arg1);
				break;
			case 4673:
				// 关闭对话框
				activity.downloadDialog.dismiss();
				break;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e("AboutSoftActivity", ex.toString());
		}
		super.handleMessage(msg);
	}
}
