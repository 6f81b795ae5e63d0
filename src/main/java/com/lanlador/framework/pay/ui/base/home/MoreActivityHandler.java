/*
 * Main-thread handler for the More screen's update download messages. 4673 closes the progress
 * dialog. 4660 closes it and reopens the update dialog with a retry prompt, using the activity's
 * updateInfo. 4662 sets the progress from arg1.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

/**
 * 更多Activity中Handler类
 * 
 */
class MoreActivityHandler extends Handler {
	final MoreActivity activity;

	MoreActivityHandler(MoreActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		// Any exception in a case, such as a missing updateInfo, is logged under the MoreActivity
		// tag instead of escaping the handler.
		try {

			switch (msg.what) {

			// 下载完成
			case 4673:
				activity.progressDialog.dismiss();
			
				break;

			// 下载出错
			case 4660:
				activity.progressDialog.dismiss();
				UiEnv.getInstance().showMessageDialog(AppEnv.getInstance().screenWidth,activity.updateInfo.isEnforceUpdate(), "下载失败请重试", activity.updateInfo.getDownloadUrl());// 初始化升级对话框
				break;


			// 进度
			case 4662:
				int progress = msg.arg1;
				activity.progressDialog.setProgress(progress);
				break;

			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("MoreActivity", e.toString());
		}
		super.handleMessage(msg);
	}

}
