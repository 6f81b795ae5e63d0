/*
 * Finishes the sale-slip activity on click, the same action as the back listener.
 */
package com.lanlador.framework.pay.ui.base.payflow;

import android.view.View;

class SaleSlipCloseListener implements View.OnClickListener {
    final SaleSlipActivity activity;

    SaleSlipCloseListener(SaleSlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
