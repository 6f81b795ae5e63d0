/*
 * Dialog button handler that dismisses the dialog it belongs to, whatever button index is passed.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

class Quick3045DialogDismissListener implements DialogInterface.OnClickListener {
    final Single3045QuickPrsnGetFundActivity activity;

    Quick3045DialogDismissListener(Single3045QuickPrsnGetFundActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
