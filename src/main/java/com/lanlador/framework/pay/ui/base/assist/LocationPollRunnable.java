/*
 * After 3 seconds, posts message 1 to the activity's handler every 10 seconds while activity.alive
 * holds; it sleeps, so keep it off the UI thread.
 */
package com.lanlador.framework.pay.ui.base.assist;

import android.os.SystemClock;

class LocationPollRunnable implements Runnable {
	final PublicWebActivity activity; //ref to parent
	LocationPollRunnable(PublicWebActivity a) {
			this.activity = a;
	}
	@Override
	public void run() {
		// 延迟3秒后开始
		SystemClock.sleep(3000);
		while (activity.alive) {
			// 每10秒通知更新位置
			activity.handler.sendEmptyMessage(1);
			SystemClock.sleep(10000);
		}
	}
}
