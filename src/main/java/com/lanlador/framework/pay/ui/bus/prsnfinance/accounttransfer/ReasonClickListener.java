/*
 * Opens the single-choice payment reason dialog through the activity's showReasonDialog when the
 * reason row is tapped.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accounttransfer;

import android.view.View;

class ReasonClickListener implements android.view.View.OnClickListener {
    final AccountTransferActivity activity;

    ReasonClickListener(AccountTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showReasonDialog();
    }
}
