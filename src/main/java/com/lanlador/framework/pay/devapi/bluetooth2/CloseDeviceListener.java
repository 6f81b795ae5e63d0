/*
 * Receives the reader's close-device result; success is only logged, and the service reference it
 * holds is not used.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import com.landicorp.mpos.reader.BasicReaderListeners;

class CloseDeviceListener implements BasicReaderListeners.CloseDeviceListener {

    final BluetoothEmvSwiper service;

    CloseDeviceListener(BluetoothEmvSwiper service) {
        this.service = service;
    }

    public void closeSucc() {
        android.util.Log.d("LiandiBlueEmvSwiperService", "closeDevice-closeSucc");
    }

}
