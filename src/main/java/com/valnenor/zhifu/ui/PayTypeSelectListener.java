/*
 * Dialog item handler that copies the tapped entry of PayConfig.reasons into
 * FacetofaceGetFundActivity's reasonText.
 */
package com.valnenor.zhifu.ui;

import android.content.DialogInterface;

import com.lanlador.framework.pay.core.PayConfig;

class PayTypeSelectListener implements DialogInterface.OnClickListener {
    final FacetofaceGetFundActivity activity;

    PayTypeSelectListener(FacetofaceGetFundActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped item's index, so the dialog's items must line up with the entries of
        // PayConfig.reasons.
        this.activity.reasonText.setText(PayConfig.reasons[which]);
    }
}
