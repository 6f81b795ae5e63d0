/*
 * Closes the transfer screen when the back icon is tapped, by finishing the activity.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accounttransfer;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {
    final AccountTransferActivity activity;

    BackClickListener(AccountTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
