/*
 * Restarts the device connection flow when the Bluetooth scan dialog is cancelled before it has
 * finished, by calling back into the owning CardReadController.
 */
package com.lanlador.framework.pay.devapi.bluetooth3;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener{
    final CardReadController controller;
    CancelListener(CardReadController controller) {
        this.controller = controller;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        if(controller.searchingDialog!=null){
            if(!controller.searchingDialog.finished){
                controller.connectDevice();
            }
        }

    }
}
