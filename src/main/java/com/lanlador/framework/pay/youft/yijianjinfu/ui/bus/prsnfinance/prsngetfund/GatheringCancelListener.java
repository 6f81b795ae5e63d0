/*
 * Click handler that hides GatheringActivity's loadingDialog; unlike dismiss, hide keeps the
 * dialog so it can be shown again.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund;

import android.view.View;

class GatheringCancelListener implements View.OnClickListener {

	final GatheringActivity activity;

	GatheringCancelListener(GatheringActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingDialog.hide();
	}
}
