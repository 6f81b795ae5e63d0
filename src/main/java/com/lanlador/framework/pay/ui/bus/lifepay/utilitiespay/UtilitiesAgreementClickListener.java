/*
 * Click listener that opens page 68 with a fixed title and the URL from AgreementType.URL_GGSYJF,
 * so the user can read the utilities payment service agreement.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.utilitiespay;

import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.UiEnv;

class UtilitiesAgreementClickListener implements View.OnClickListener {

	final UtilitiesPayActivity activity;

	UtilitiesAgreementClickListener(UtilitiesPayActivity utilitiespayactivity) {
		activity = utilitiespayactivity;
	}

	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("title", "公共事业缴费服务协议");
		bundle.putString("url", AgreementType.URL_GGSYJF.getUrl());
		UiEnv.getInstance().openPage(68, bundle);
	}
}
