/*
 * List-dialog handler that copies the entry of PayConfig.reasons at the clicked index into the
 * reason field, so the dialog's items must follow that array's order.
 */
package com.valnenor.zhifu.ui;

import android.content.DialogInterface;

import com.lanlador.framework.pay.core.PayConfig;

class ItemSelectListener implements DialogInterface.OnClickListener {

    final GatheringActivity activity;

    ItemSelectListener(GatheringActivity gatheringActivity) {
        this.activity = gatheringActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.reasonText.setText(PayConfig.reasons[which]);
    }
}
