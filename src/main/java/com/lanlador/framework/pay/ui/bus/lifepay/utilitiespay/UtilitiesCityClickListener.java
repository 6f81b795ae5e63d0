/*
 * Click listener that opens selection page 67 in city mode (type 1) for the currently shown
 * province, passing the current city text as the preselected value. The pick comes back under
 * request code 2338, which UtilitiesPayActivity.onActivityResult handles.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.utilitiespay;

import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;

class UtilitiesCityClickListener implements View.OnClickListener {

	final UtilitiesPayActivity activity;

	UtilitiesCityClickListener(
			UtilitiesPayActivity utilitiespayactivity) {
		activity = utilitiespayactivity;
	}

	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		bundle.putString("biz_type", activity.bizType);
		bundle.putString("title", "城市选择");
		bundle.putString("province", activity.provinceView.getText()
				.toString());
		bundle.putString("isSelect", activity.cityView.getText().toString());
		UiEnv.getInstance().openPageForResult(67, bundle, 2338);
	}

}
