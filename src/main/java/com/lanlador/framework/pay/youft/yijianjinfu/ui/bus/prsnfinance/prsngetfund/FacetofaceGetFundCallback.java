/*
 * FeeQuery subclass for FacetofaceGetFundActivity. On password completion it clears the password
 * held by the activity's feeQuery; the forget click does nothing.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;

import com.lanlador.framework.pay.youft.yijianjinfu.widget.FeeQuery;

class FacetofaceGetFundCallback extends FeeQuery {

	final FacetofaceGetFundActivity activity;

	FacetofaceGetFundCallback(FacetofaceGetFundActivity activity,
			Activity context) {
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
