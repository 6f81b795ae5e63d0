/*
 * Closes the sale slip screen by finishing SaleSlipActivity on any click of the view it is
 * attached to.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow;

import android.view.View;

class SaleSlipCloseListener implements View.OnClickListener {

    final SaleSlipActivity activity;

    SaleSlipCloseListener(final SaleSlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
