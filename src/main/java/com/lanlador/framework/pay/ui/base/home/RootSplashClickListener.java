/*
 * A tap skips the splash wait: it sets initDone, which stops RootSplashTask from navigating again,
 * and navigates at once.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.view.View;

/**
 * 首页监听类
 * 
 */
class RootSplashClickListener implements View.OnClickListener{
	final RootSplashTask task;

	RootSplashClickListener(RootSplashTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		task.activity.initDone = true;
		task.activity.navigateNext();
	}
}
