/*
 * Restarts the Bluetooth connection flow by calling connectDevice when the user cancels the scan
 * dialog before it has finished.
 */
package com.lanlador.framework.pay.devapi.device;

import android.content.DialogInterface;

class BtCancelListener implements DialogInterface.OnCancelListener {

    final BtPayHelper owner;

    BtCancelListener(BtPayHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (owner.progressDialog != null && !owner.progressDialog.finished) {
            owner.connectDevice();
        }
    }
}
