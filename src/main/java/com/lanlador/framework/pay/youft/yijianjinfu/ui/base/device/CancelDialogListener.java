/*
 * Handles the cancel button of DeleteClickListener's delete-confirmation dialog by only dismissing
 * it, so the device list stays untouched.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.device;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener{
    final DeleteClickListener parent;

    CancelDialogListener(DeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
