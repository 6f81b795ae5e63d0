/*
 * Opens page 68 with the title and address of the account recharge service agreement when the
 * agreement text is tapped, passing them under keys title and url.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accountfunds;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.UiEnv;

class RechargeAgreementListener implements OnClickListener {
	final AccountRechargeActivity activity;

	RechargeAgreementListener(AccountRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle args = new Bundle();
		args.putString("title", "账户充值服务协议");
		args.putString("url", AgreementType.URL_ZHCZ.getUrl());
		UiEnv.getInstance().openPage(68, args);
	}
}
