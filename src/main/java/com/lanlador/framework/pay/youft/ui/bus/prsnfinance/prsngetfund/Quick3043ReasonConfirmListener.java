/*
 * Confirm button of the reason dialog: copies the chosen entry of PayConfig.reasons into
 * reasonView and closes the dialog.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;

class Quick3043ReasonConfirmListener implements DialogInterface.OnClickListener {
    final Single3043QuickPrsnGetFundActivity activity;

    Quick3043ReasonConfirmListener(Single3043QuickPrsnGetFundActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Index -1 means no reason has been picked yet, so a toast is shown and the dialog stays
        // open.
        if (this.activity.selectedReasonIndex == -1) {
            UiEnv.getInstance().showToast(this.activity, "请选择支付事由");
            return;
        }
        this.activity.reasonView.setText(PayConfig.reasons[this.activity.selectedReasonIndex]);
        dialog.dismiss();
    }
}
