/*
 * Click handler that cancels the current trade on the reader and then finishes the service's
 * activity.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {

    final BluetoothEmvSwiper service;

    CancelClickListener(BluetoothEmvSwiper service) {
        this.service = service;
    }

    public void onClick(View view) {
        service.landiMPos.cancleTrade();
        service.activity.finish();
    }

}
