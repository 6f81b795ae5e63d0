/*
 * Click handler on the card identity photo screen. It opens page 68 with a title and the bank card
 * authentication agreement URL taken from AgreementType, so the user can read the agreement.
 */
package com.lanlador.framework.pay.ui.base.card;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.UiEnv;

class BankcardAgreementClickListener implements OnClickListener {
	final CardIdentityPhotoActivity activity;
	BankcardAgreementClickListener(CardIdentityPhotoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		Bundle bundle=new Bundle();
		bundle.putString("title", "银行卡认证协议");
		bundle.putString("url", AgreementType.URL_YINHANGKARENZHENG.getUrl());
		UiEnv.getInstance().openPage(68, bundle);
	}
}
