/*
 * Reopens the device search when the scan dialog is cancelled before a device was chosen. A cancel
 * after selection, or with no dialog, does nothing.
 */
package com.lanlador.framework.pay.devapi.adapter;

import android.content.DialogInterface;

class ConnectDialogCancelListener implements DialogInterface.OnCancelListener {
    final CardSignInController controller;

    ConnectDialogCancelListener(CardSignInController controller) {
        this.controller = controller;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (controller.progressDialog != null && !controller.progressDialog.deviceSelected)
            controller.connectDevice();
    }
}
