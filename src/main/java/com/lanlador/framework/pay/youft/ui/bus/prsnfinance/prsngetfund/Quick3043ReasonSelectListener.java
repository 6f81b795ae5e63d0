/*
 * Stores the index of the reason tapped in the dialog list in selectedReasonIndex, where the
 * confirm listener looks it up in PayConfig.reasons.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

class Quick3043ReasonSelectListener implements DialogInterface.OnClickListener {
    final Single3043QuickPrsnGetFundActivity activity;

    Quick3043ReasonSelectListener(Single3043QuickPrsnGetFundActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.selectedReasonIndex = which;
    }
}
