/*
 * Opens the account withdrawal agreement. A click packs a title and the URL from
 * AgreementType.URL_ZHTX into a new Bundle and asks UiEnv to open page 68 with it.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds;

import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.UiEnv;

class WithdrawAgreementListener implements View.OnClickListener {
    final AccoundWithDrawActivity activity;

    WithdrawAgreementListener(AccoundWithDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle tmpBundle = new Bundle();
        tmpBundle.putString("title", "账户提款协议");
        tmpBundle.putString("url", AgreementType.URL_ZHTX.getUrl());
        // page 68 shows the agreement from the bundle
        UiEnv.getInstance().openPage(68, tmpBundle);
    }
}
