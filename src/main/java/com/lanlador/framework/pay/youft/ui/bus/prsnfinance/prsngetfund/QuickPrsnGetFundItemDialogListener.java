/*
 * Shows the reason picked in a dialog in tv_sub.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

class QuickPrsnGetFundItemDialogListener implements DialogInterface.OnClickListener {
    final QuickPrsnGetFundActivity activity;

    QuickPrsnGetFundItemDialogListener(QuickPrsnGetFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes payResons as it stands now, so payResons must still be the array the
        // dialog listed.
        this.activity.tv_sub.setText(this.activity.payResons[which]);
    }
}
