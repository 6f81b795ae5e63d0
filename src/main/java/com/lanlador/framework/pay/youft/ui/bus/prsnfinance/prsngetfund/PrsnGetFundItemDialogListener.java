/*
 * Shows the reason picked in a dialog in reasonView.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

class PrsnGetFundItemDialogListener implements DialogInterface.OnClickListener {
    final PrsnGetFundActivity activity;

    PrsnGetFundItemDialogListener(PrsnGetFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes reasons as it stands now, so reasons must still be the array the dialog
        // listed.
        this.activity.reasonView.setText(this.activity.reasons[which]);
    }
}
