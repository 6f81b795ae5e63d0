package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow;

import android.view.View;

/**
 * Closes the sale slip screen; same action as SaleSlipCloseListener.
 */
class SaleSlipCloseListenerAlt implements View.OnClickListener {

    final SaleSlipActivity activity;

    SaleSlipCloseListenerAlt(final SaleSlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
