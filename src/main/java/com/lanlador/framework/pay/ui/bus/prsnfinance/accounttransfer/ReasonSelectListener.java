package com.lanlador.framework.pay.ui.bus.prsnfinance.accounttransfer;

import android.content.DialogInterface;

/**
 * Stores the tapped item index in selectedReasonIndex; the reason text appears only once
 * ReasonConfirmListener accepts it.
 */
class ReasonSelectListener implements DialogInterface.OnClickListener {
    final AccountTransferActivity activity;

    ReasonSelectListener(AccountTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.selectedReasonIndex = i;
    }
}
