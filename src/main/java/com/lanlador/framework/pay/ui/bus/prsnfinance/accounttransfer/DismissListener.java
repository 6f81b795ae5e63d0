/*
 * Cancel button of the reason dialog; it only dismisses, so selectedReasonIndex keeps the last
 * tapped item.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accounttransfer;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final AccountTransferActivity activity;

    DismissListener(AccountTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
