/*
 * Closes the recharge screen by finishing the host activity when the back image is clicked.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {

    BackClickListener(AccountRechargeActivity host) {
        activity = host;
    }

    public void onClick(View view) {
        activity.finish();
    }

    final AccountRechargeActivity activity;
}
