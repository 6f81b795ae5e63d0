/*
 * Positive button of the recipient confirmation dialog: it reaches the activity through the
 * TargetAccountTask that built the dialog and starts TransferTask, which submits the transfer.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accounttransfer;

import android.content.DialogInterface;

import com.lanlador.framework.pay.commui.R;

class ConfirmTransferListener implements DialogInterface.OnClickListener {
    final TargetAccountTask task;

    ConfirmTransferListener(TargetAccountTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        new TransferTask(task.activity, task.activity, R.string.loading_com_lanlador_framework_pay,
                R.string.load_fail_com_lanlador_framework_pay).execute(new Void[0]);
    }
}
