/*
 * Click handler that opens page 68 with the title "账户提现协议" (account withdrawal agreement) and the
 * URL of AgreementType.URL_ZHTX as its bundle parameters.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds;

import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.UiEnv;

class AgreementClickListener implements View.OnClickListener {
	
	AgreementClickListener(AccountWithdrawActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public void onClick(View view) {
		Bundle params = new Bundle();
		params.putString("title", "账户提现协议");
		params.putString("url", AgreementType.URL_ZHTX.getUrl());
		UiEnv.getInstance().openPage(68, params);
	}
	
	private final AccountWithdrawActivity activity;
}
