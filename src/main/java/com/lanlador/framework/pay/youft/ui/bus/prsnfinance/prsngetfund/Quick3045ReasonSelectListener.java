/*
 * Stores the index of the reason tapped in the dialog list in selectedReason, where the confirm
 * listener looks it up in PayConfig.reasons.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

class Quick3045ReasonSelectListener implements DialogInterface.OnClickListener {
    final Single3045QuickPrsnGetFundActivity activity;

    Quick3045ReasonSelectListener(Single3045QuickPrsnGetFundActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.selectedReason = which;
    }
}
