/*
 * On click, this disconnects the controller's card reader and then finishes its activity, so the
 * reader session ends along with the page.
 */
package com.lanlador.framework.pay.devapi.bluetooth;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    private final BluetoothCardReader controller;

    CloseClickListener(BluetoothCardReader controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.cardReader.disconnectDevice();
        controller.activity.finish();
    }
}
