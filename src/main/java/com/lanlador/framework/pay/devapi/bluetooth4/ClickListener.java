/*
 * Handles a click by closing the card reader first and then finishing the hosting activity, which
 * ends the card-reading session.
 */
package com.lanlador.framework.pay.devapi.bluetooth4;

import android.view.View;

/**
 * 点击监听
 *
 * @name com.lanlador.framework.pay.devapi.bluetooth4.ClickListener
 */
class ClickListener implements View.OnClickListener {

    final BluetoothCardReader service;

    ClickListener(BluetoothCardReader service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        service.bluetoothApi.closeCardReader();
        service.activity.finish();
    }
}
