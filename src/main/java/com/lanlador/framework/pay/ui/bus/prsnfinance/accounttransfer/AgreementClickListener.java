/*
 * Opens the member-transfer service agreement: a click puts a title and the URL from
 * AgreementType.URL_HUIYUANZHUANZHANG into a bundle and hands both to UiEnv.openPage with page id
 * 68.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accounttransfer;

import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.UiEnv;

class AgreementClickListener implements android.view.View.OnClickListener {
    final AccountTransferActivity activity;

    AgreementClickListener(AccountTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "会员转账服务协议");
        bundle.putString("url", AgreementType.URL_HUIYUANZHUANZHANG.getUrl());
        UiEnv.getInstance().openPage(68, bundle);
    }
}
