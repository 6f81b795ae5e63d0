/*
 * Opens the account recharge service agreement: a Bundle with a title and the URL_ZHCZ address is
 * passed to UiEnv.openPage with code 68.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund;

import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.pay.core.AgreementType;
import com.lanlador.framework.pay.core.UiEnv;

class AgreementClickListener implements android.view.View.OnClickListener {

    AgreementClickListener(AccountRechargeActivity host) {
        activity = host;
    }

    public void onClick(View view) {
        // Both keypad activities open their agreements with the same title and url keys.
        Bundle filter = new Bundle();
        filter.putString("title", "账户充值服务协议");
        filter.putString("url", AgreementType.URL_ZHCZ.getUrl());
        UiEnv.getInstance().openPage(68, filter);
    }

    final AccountRechargeActivity activity;
}
