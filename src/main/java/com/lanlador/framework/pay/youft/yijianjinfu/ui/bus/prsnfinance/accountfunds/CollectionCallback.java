/*
 * FeeQuery callback for InstantCollectionActivity. Forgetting the password does nothing. A
 * completed password is passed as the only argument to a new WithdrawTask, between starting and
 * stopping the activity's loader.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds;

import android.app.Activity;

import com.lanlador.framework.pay.youft.yijianjinfu.widget.FeeQuery;

class CollectionCallback extends FeeQuery {

	CollectionCallback(InstantCollectionActivity activity1, Activity context) {
		super(context);
		this.activity = activity1;
	}

	@Override
	public void onForgetClick() {
	}

	@Override
	public void onPasswordComplete(String result) {
		activity.loader.start();
		new WithdrawTask(activity).execute(new String[] { result });
		activity.loader.stop();
	}

	private final InstantCollectionActivity activity;
}
