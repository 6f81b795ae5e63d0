/*
 * Prints the activity's printBill when any dialog button is pressed, because the button index is
 * ignored.
 */
package com.lanlador.framework.pay.ui.base.payflow;

import android.content.DialogInterface;

import com.lanlador.framework.pay.core.UiEnv;

/**
 * @ClassName: PrintDialogClickListener
 * @Description: 打印dialog
 */
class PrintDialogClickListener implements DialogInterface.OnClickListener {
    final PayResultActivity activity;

    PrintDialogClickListener(PayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int witch) {
        // A null printer means the device cannot print, so a toast says so instead of printing.
        if (activity.printer != null) {
            activity.printer.printBill(activity.printBill);
        } else {
            UiEnv.getInstance().showToast(activity,
                    "当前设备不支持打印");
        }
    }
}
