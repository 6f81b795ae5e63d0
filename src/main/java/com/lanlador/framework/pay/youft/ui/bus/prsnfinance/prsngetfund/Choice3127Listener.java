/*
 * Writes the PayConfig.reasons entry at the tapped item's index into the activity's reasonView.
 * The dialog's item order must match that array, or the wrong reason is shown or the index runs
 * out of range.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

import com.lanlador.framework.pay.core.PayConfig;

final class Choice3127Listener implements DialogInterface.OnClickListener {
    final Single3127PrsnGetFundActivity activity;

    Choice3127Listener(final Single3127PrsnGetFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.reasonView.setText(PayConfig.reasons[which]);
    }
}
