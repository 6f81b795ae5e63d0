/*
 * Click handler that closes the trade query condition screen by finishing the activity it holds.
 */
package com.lanlador.framework.pay.ui.base.order;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final TradeQueryConditionActivity activity;

	BackClickListener(TradeQueryConditionActivity activity) {
		this.activity =activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
