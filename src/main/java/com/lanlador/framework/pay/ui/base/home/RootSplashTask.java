/*
 * Shows the splash for splashDurationMs while the database opens in the background, then navigates
 * to the next screen unless a tap already did.
 */
package com.lanlador.framework.pay.ui.base.home;

import android.os.AsyncTask;

import com.lanlador.framework.pay.helper.PayUtils;

/**
 * 启动界面加载数据类
 *
 */
class RootSplashTask extends AsyncTask<Void, Void, Void> {

	final RootActivity activity;

	RootSplashTask(RootActivity act) {
		this.activity = act;
	}

	@Override
	protected Void doInBackground(Void... params) {
		activity.rootLayout.setOnClickListener(new RootSplashClickListener(this));

		PayUtils.openDatabase(activity, activity.localStore);
		try {
			Thread.sleep(activity.splashDurationMs);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Clicks are disabled first so a late tap cannot navigate after this point.
		activity.rootLayout.setClickable(false);

		if (activity.initDone) {
			return;
		}

		activity.navigateNext();
	}
}
