/*
 * Drives the app-update download for AccountCenterActivity through its handler. Message 4661
 * starts a DownloadThread and shows the progress dialog, 4662 sets the progress from arg1, and
 * 4673 dismisses the dialog. Message 4660 dismisses it and shows a retry message dialog with the
 * download URL. Exceptions are logged and swallowed.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.DownloadThread;

class UpdateHandler extends Handler {
	final AccountCenterActivity activity;

	UpdateHandler(AccountCenterActivity accountCenterActivity) {
		activity = accountCenterActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 4660:
				activity.progressDialog.dismiss();

				UiEnv.getInstance().showMessageDialog(
						AppEnv.getInstance().screenWidth,
						activity.account.isEnforceUpdate(), "下载失败请重试",
						activity.account.getDownloadUrl());

				break;

			case 4661:
				// An empty download URL starts nothing; before each download the dialog is reset
				// to 0 of 100.
				if (!activity.account.getDownloadUrl().equals("")) {
					activity.progressDialog.setMax(100);
					activity.progressDialog.setProgress(0);
					activity.progressDialog.show();

					DownloadThread dt = new DownloadThread(
							activity.account.getDownloadUrl(), activity);

					dt.start();
				}
				break;

			case 4662:
				int downloadSize = msg.arg1;
				activity.progressDialog.setProgress(downloadSize);

				break;

			case 4673:
				activity.progressDialog.dismiss();

				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e("AccountCenterActivity", ex.toString());
		}

		super.handleMessage(msg);
	}
}
