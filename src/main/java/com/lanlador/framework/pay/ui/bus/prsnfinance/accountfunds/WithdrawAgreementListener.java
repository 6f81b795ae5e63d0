/*
 * Opens page 68 with the title and address of the account withdrawal agreement when the agreement
 * text on the withdraw screen is tapped, passing them under keys title and url.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accountfunds;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.UiEnv;

class WithdrawAgreementListener implements OnClickListener {
	final AccountWithdrawActivity activity;

	WithdrawAgreementListener(AccountWithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle args = new Bundle();
		args.putString("title", "账户提现协议");
		args.putString("url", AgreementType.URL_ZHTX.getUrl());
		UiEnv.getInstance().openPage(68, args);
	}
}
