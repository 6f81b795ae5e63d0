/*
 * Click listener that closes the utilities payment screen by calling finish on the activity it was
 * built with.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.utilitiespay;

import android.view.View;

class UtilitiesBackClickListener implements View.OnClickListener {

	final UtilitiesPayActivity activity;

	UtilitiesBackClickListener(UtilitiesPayActivity utilitiespayactivity) {
		activity = utilitiespayactivity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
