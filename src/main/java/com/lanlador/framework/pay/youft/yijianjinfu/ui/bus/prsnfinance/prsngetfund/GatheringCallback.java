/*
 * FeeQuery subclass for GatheringActivity. Finishing the password clears the password held by the
 * activity's feeQuery; the forget click has no effect.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;

import com.lanlador.framework.pay.youft.yijianjinfu.widget.FeeQuery;

class GatheringCallback extends FeeQuery {

	final GatheringActivity activity;

	GatheringCallback(GatheringActivity activity, Activity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onForgetClick() {
	}

	// 返回过程中出错
	@Override
	public void onPasswordComplete(String msg) {
		activity.feeQuery.clearPassword();
	}
}
