/*
 * Prints the activity's bill on its printer when a dialog button is clicked. With no printer set,
 * it shows a toast saying the device cannot print. Which button was pressed is ignored.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow;

import android.content.DialogInterface;

import com.lanlador.framework.pay.core.UiEnv;

class PrintClickListener implements DialogInterface.OnClickListener {

    final AccountPayResultActivity activity;

    PrintClickListener(final AccountPayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (activity.printer != null) {
            activity.printer.printBill(activity.printBill);
        } else {
            UiEnv.getInstance().showToast(activity, "当前设备不支持打印");
        }
    }
}
