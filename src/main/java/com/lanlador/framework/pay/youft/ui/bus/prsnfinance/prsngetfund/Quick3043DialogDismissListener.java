/*
 * Dialog button handler that dismisses the dialog it belongs to, whatever button index is passed.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

class Quick3043DialogDismissListener implements DialogInterface.OnClickListener {
    final Single3043QuickPrsnGetFundActivity activity;

    Quick3043DialogDismissListener(Single3043QuickPrsnGetFundActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
