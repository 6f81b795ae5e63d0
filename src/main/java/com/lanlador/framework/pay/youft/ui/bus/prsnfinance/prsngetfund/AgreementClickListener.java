/*
 * Click handler that opens page 68 with a Bundle holding the fixed recharge-agreement title under
 * "title" and the URL from AgreementType.URL_ZHCZ_NEW under "url". The stored activity is never
 * used by onClick.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.UiEnv;

class AgreementClickListener implements View.OnClickListener {
	final RechargeActivity activity;

	AgreementClickListener(RechargeActivity arg0) {
		this.activity = arg0;
	}

	@Override
	public void onClick(View arg0) {
		Bundle bundle = new Bundle();
		bundle.putString("title", "账户充值服务协议");
		bundle.putString("url",
				AgreementType.URL_ZHCZ_NEW.getUrl());
		UiEnv.getInstance().openPage(68, bundle);
	}
}
