/*
 * Click handler that finishes the trade query condition activity it holds, closing that screen
 * when tapped.
 */
package com.lanlador.framework.pay.ui.base.order;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final TradeQueryConditionActivity activity;

	CloseClickListener(TradeQueryConditionActivity activity) {
		this.activity =activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
