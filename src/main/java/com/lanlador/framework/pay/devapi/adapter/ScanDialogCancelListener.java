/*
 * On dialog cancel, asks the discovery receiver's controller to connect a device, provided the
 * controller has a progress dialog and no device was marked selected.
 */
package com.lanlador.framework.pay.devapi.adapter;

import android.content.DialogInterface;

class ScanDialogCancelListener implements DialogInterface.OnCancelListener {
    final DiscoveryReceiver receiver;

    ScanDialogCancelListener(DiscoveryReceiver discoveryreceiver) {
        receiver = discoveryreceiver;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // With no progress dialog, or once deviceSelected is set, cancelling does nothing.
        if (receiver.controller.progressDialog != null && !receiver.controller.progressDialog.deviceSelected)
            receiver.controller.connectDevice();
    }
}
