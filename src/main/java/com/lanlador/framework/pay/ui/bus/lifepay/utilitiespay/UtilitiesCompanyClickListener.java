/*
 * Click listener that opens selection page 67 in company mode (type 2), passing the business type,
 * province, city and current company text. The choice comes back under request code 2339, where
 * UtilitiesPayActivity stores the company code and unique key and starts the form query.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.utilitiespay;

import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;

class UtilitiesCompanyClickListener implements View.OnClickListener {

	final UtilitiesPayActivity activity;

	UtilitiesCompanyClickListener(UtilitiesPayActivity utilitiespayactivity) {
		activity = utilitiespayactivity;
	}

	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", 2);
		bundle.putString("biz_type", activity.bizType);
		bundle.putString("title", "选择缴费公司");
		bundle.putString("province", activity.provinceView.getText().toString());
		bundle.putString("city", activity.cityView.getText().toString());
		bundle.putString("isSelect", activity.companyView.getText().toString());
		UiEnv.getInstance().openPageForResult(67, bundle, 2339);
	}

}
