/*
 * Opens the bank-card authentication agreement page on click. It hands UiEnv a Bundle whose
 * "title" is the agreement name and whose "url" comes from AgreementType.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.UiEnv;

class BankCardAgreementClickListener implements OnClickListener {
	final CardIdentityPhotoActivity activity;

	BankCardAgreementClickListener(CardIdentityPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Bundle data = new Bundle();
		data.putString("title", "银行卡认证协议");
		data.putString("url", AgreementType.URL_YINHANGKARENZHENG.getUrl());
		// Page id 68 is passed to UiEnv as given, and nothing is awaited; the listener does not
		// ask for a result back.
		UiEnv.getInstance().openPage(68, data);
	}
}
