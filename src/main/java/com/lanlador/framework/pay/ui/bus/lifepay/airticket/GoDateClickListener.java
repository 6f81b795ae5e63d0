/*
 * Click listener that opens page 73 for a result under request code 4656, with the "airticket"
 * extra set to 0; the return-date twin uses 1 and 4657.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.airticket;

import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;

class GoDateClickListener implements View.OnClickListener{
	final AirticketConditionActivity activity;

	GoDateClickListener(AirticketConditionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		Bundle bundle = new Bundle();
		bundle.putInt("airticket", 0);
		UiEnv.getInstance().openPageForResult(73, bundle,
				4656);
	}

}
