/*
 * Click listener that finishes the SaleSlipActivity it was built with; it never looks at the
 * clicked view, so any view it is set on closes the screen.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow;

import android.view.View;

/**
 * Closes the sale slip screen from its finish button; same action as SaleSlipCloseListener.
 */
class SaleSlipFinishListener implements View.OnClickListener {

    final SaleSlipActivity activity;

    SaleSlipFinishListener(final SaleSlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
