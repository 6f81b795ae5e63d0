/*
 * Dialog button handler that only dismisses the dialog it is attached to.
 */
package com.valnenor.zhifu.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final DeleteClickListener host;

    DismissDialogListener(DeleteClickListener host) {
        this.host = host;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
