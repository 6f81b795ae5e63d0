/*
 * Opens page 68 with a Bundle holding a title and the URL from AgreementType.URL_ZHTX_NEW; the
 * title is the account-withdrawal agreement heading in Chinese.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.UiEnv;

class WithdrawAgreementClickListener implements View.OnClickListener {

	final WithdrawActivity activity;

	WithdrawAgreementClickListener(WithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("title", "账户提现协议");
		bundle.putString("url", AgreementType.URL_ZHTX_NEW.getUrl());
		UiEnv.getInstance().openPage(68, bundle);
	}
}
