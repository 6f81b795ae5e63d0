/*
 * Main-thread handler for the launch screen. 4663 moves on to the next screen, 4661 starts the
 * update download, and 4673, 4660 and 4662 end, fail or advance the download progress dialog.
 * Cases 4661 and 4660 read the URL and enforce flag from the activity's updateInfo, so a version
 * check result must be stored first.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.DownloadThread;

/**
 * 主页Handler类
 *
 */
class RootActivityHandler extends Handler {
	final RootActivity activity;

	RootActivityHandler(RootActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		try {

			switch (msg.what) {
			//初始化
			case 4663:
				activity.navigateNext();
				break;
			//开始下载
			case 4661:
				// A null or empty download URL ignores the request. Otherwise the dialog is reset
				// to 0 of 100 before DownloadThread starts.
				if(activity.updateInfo.getDownloadUrl()!=null&&!activity.updateInfo.getDownloadUrl().equals("")){
				activity.progressDialog.setMax(100);
				activity.progressDialog.setProgress(0);
				activity.progressDialog.show();
		
				new DownloadThread(activity.updateInfo.getDownloadUrl(),activity).start();
				}
				break;
				
			case 4673:
				
				activity.progressDialog.dismiss();
				
				break;
			
			case 4660:
				
			
				activity.progressDialog.dismiss();
				UiEnv.getInstance().showMessageDialog(AppEnv.getInstance().screenWidth,activity.updateInfo.isEnforceUpdate(), "下载失败请重试", activity.updateInfo.getDownloadUrl());// 初始化升级对话框

				break;


			//进度
			case 4662:

				int progress = msg.arg1;

				activity.progressDialog.setProgress(progress);

				break;
			
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("RootActivity", e.toString());
		}
		super.handleMessage(msg);
	}

}
