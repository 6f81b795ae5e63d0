/*
 * Opens the real-name authentication agreement by passing a title and the agreement URL from
 * AgreementType to page 68, the same page RegAgreementListener uses.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.UiEnv;

class RealNameAgreementListener implements View.OnClickListener {
	final RealIdentityAuthActivity activity;

	RealNameAgreementListener(RealIdentityAuthActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View arg0) {
		Bundle bundle = new Bundle();
		bundle.putString("title", "实名认证协议");
		bundle.putString("url", AgreementType.URL_SHIMINGRENZHENG.getUrl());
		UiEnv.getInstance().openPage(68, bundle);
	}

}
