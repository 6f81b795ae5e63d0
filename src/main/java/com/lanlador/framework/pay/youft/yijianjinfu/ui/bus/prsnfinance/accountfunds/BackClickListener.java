/*
 * Closes the withdrawal screen it was built with when the back view is clicked.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final AccoundWithDrawActivity activity;

    BackClickListener(AccoundWithDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
