/*
 * Opens the member registration agreement by handing a title and the URL from AgreementType to
 * page 68 through UiEnv.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.UiEnv;

class RegAgreementListener implements View.OnClickListener {
	final RegAccActivity activity;

	RegAgreementListener(RegAccActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View arg0) {
		Bundle bundle = new Bundle();
		bundle.putString("title", "会员注册协议");
		bundle.putString("url", AgreementType.URL_HUIYUANZHUCE.getUrl());
		UiEnv.getInstance().openPage(68, bundle);
	}

}
