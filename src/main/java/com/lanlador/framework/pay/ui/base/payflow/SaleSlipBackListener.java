/*
 * Closes the sale-slip screen by finishing its activity on click.
 */
package com.lanlador.framework.pay.ui.base.payflow;

import android.view.View;

class SaleSlipBackListener implements View.OnClickListener {
    final SaleSlipActivity activity;

    SaleSlipBackListener(SaleSlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
