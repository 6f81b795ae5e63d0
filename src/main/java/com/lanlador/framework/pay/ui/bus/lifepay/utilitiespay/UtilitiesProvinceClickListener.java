/*
 * Click listener that opens selection page 67 in province mode (type 0), passing the business type
 * and the current province text. The choice comes back under request code 2337, where
 * UtilitiesPayActivity shows it and resets the city and company pickers.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.utilitiespay;

import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;

class UtilitiesProvinceClickListener implements View.OnClickListener {

	final UtilitiesPayActivity activity;

	UtilitiesProvinceClickListener(
			UtilitiesPayActivity utilitiespayactivity) {
		activity = utilitiespayactivity;
	}

	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", 0);
		bundle.putString("biz_type", activity.bizType);
		bundle.putString("title", "省份选择");
		bundle.putString("isSelect", activity.provinceView.getText().toString());
		UiEnv.getInstance().openPageForResult(67, bundle, 2337);
	}
}
