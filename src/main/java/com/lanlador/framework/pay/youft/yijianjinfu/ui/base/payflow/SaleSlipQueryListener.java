/*
 * On click, captures the signature layout as a bitmap and then starts a PaymentTask for
 * SaleSlipActivity.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow;

import android.view.View;

import com.lanlador.framework.util.BitmapUtils;

class SaleSlipQueryListener implements View.OnClickListener {

    final SaleSlipActivity activity;

    SaleSlipQueryListener(final SaleSlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The capture comes first so slipBitmap is already set when the PaymentTask is created.
        activity.slipBitmap = BitmapUtils.captureView(activity.signPicLayout, true);
        new PaymentTask(activity).execute(new String[0]);
    }
}
