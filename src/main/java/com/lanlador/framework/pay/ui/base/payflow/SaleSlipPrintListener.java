/*
 * Captures the signature layout as a bitmap and starts a new upload task on each click.
 */
package com.lanlador.framework.pay.ui.base.payflow;

import android.view.View;

import com.lanlador.framework.util.BitmapUtils;

/**
 * @ClassName: SaleSlipPrintListener
 * @Description: 截取签名图片并提交
 */
class SaleSlipPrintListener implements View.OnClickListener {
    final SaleSlipActivity activity;

    SaleSlipPrintListener(SaleSlipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The bitmap is captured on the UI thread before execute(), because the task reads
        // signBitmap in the background.
        activity.signBitmap = BitmapUtils.captureView(activity.signLayout, true);
        new SaleSlipUploadTask(activity).execute();
    }
}
