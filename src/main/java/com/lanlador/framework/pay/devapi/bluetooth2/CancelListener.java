/*
 * On dialog cancel, reconnects the device only when a search dialog exists and has not reached the
 * connected state; otherwise it does nothing.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.content.DialogInterface;

class CancelListener implements android.content.DialogInterface.OnCancelListener {

    final BluetoothEmvSwiper service;

    CancelListener(BluetoothEmvSwiper service) {
        this.service = service;
    }

    public void onCancel(DialogInterface dialoginterface) {
        if (service.searchDialog == null || service.searchDialog.connected) {
            return;
        } else {
            service.connectDevice();
            return;
        }
    }

}
