/*
 * Handles the logout confirmation: it dismisses the dialog, then starts a LogoutTask on UiEnv's
 * current activity.
 */
package com.lanlador.framework.pay.helper;

import android.content.DialogInterface;

import com.lanlador.framework.pay.core.UiEnv;

class LogoutListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		LogoutTask task = new LogoutTask(UiEnv.getInstance().getCurrentActivity(), "正在加载", "获取数据失败");
		task.execute(new Void[0]);
	}
}
