/*
 * OK button of the reason dialog: it copies the chosen PayConfig.reasons entry into the reason
 * view, the text that TransferTask later sends.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accounttransfer;

import android.content.DialogInterface;

import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;

class ReasonConfirmListener implements DialogInterface.OnClickListener {
    final AccountTransferActivity activity;

    ReasonConfirmListener(AccountTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // -1 means no item has been tapped in any reason dialog opened by this activity.
        if (activity.selectedReasonIndex == -1) {
            UiEnv.getInstance().showToast(activity, "请选择支付事由");
        } else {
            activity.reasonView.setText(PayConfig.reasons[activity.selectedReasonIndex]);
            dialoginterface.dismiss();
        }
    }
}
