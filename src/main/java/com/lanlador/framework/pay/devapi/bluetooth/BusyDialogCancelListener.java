/*
 * When the connection dialog is cancelled and its own cancelled flag is still false, this asks the
 * shared reader controller to start connecting again; a null dialog does nothing.
 */
package com.lanlador.framework.pay.devapi.bluetooth;

import android.content.DialogInterface;

class BusyDialogCancelListener implements DialogInterface.OnCancelListener {

    private final BluetoothCardReader controller;

    BusyDialogCancelListener(BluetoothCardReader controller) {
        this.controller = controller;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (controller.connectDialog != null && !controller.connectDialog.cancelled) {
            controller.connectDevice();
        }
    }
}
