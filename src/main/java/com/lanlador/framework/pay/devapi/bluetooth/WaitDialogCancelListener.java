/*
 * Restarts the connection through the controller when the connection dialog is cancelled while
 * that dialog's own cancelled flag is false. A missing dialog leaves everything unchanged.
 */
package com.lanlador.framework.pay.devapi.bluetooth;

import android.content.DialogInterface;

class WaitDialogCancelListener implements DialogInterface.OnCancelListener {

    private final BluetoothCardReader controller;

    WaitDialogCancelListener(BluetoothCardReader controller) {
        this.controller = controller;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (controller.connectDialog != null && !controller.connectDialog.cancelled) {
            controller.connectDevice();
        }
    }
}
