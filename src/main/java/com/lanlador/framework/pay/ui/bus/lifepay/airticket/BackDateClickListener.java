/*
 * Click listener that opens page 73 for a result under request code 4657, with the "airticket"
 * extra set to 1; the departure-date twin uses 0 and 4656.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.airticket;

import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;

class BackDateClickListener implements View.OnClickListener{
	final AirticketConditionActivity activity;

	BackDateClickListener(AirticketConditionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putInt("airticket", 1);
		UiEnv.getInstance().openPageForResult(73, bundle,
				4657);
	}

}
