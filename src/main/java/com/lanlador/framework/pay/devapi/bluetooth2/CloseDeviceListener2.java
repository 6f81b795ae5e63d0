/*
 * Receives the close callback for a reader that binding mode shuts before reading the serial.
 * Success is only logged, and nothing else changes.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.util.Log;

import com.landicorp.mpos.reader.BasicReaderListeners.CloseDeviceListener;

/**
 * 关闭设备回调
 */
class CloseDeviceListener2 implements CloseDeviceListener {
    final BluetoothSwiperService owner;

    /**
     * 构造函数初始化
     */
    CloseDeviceListener2(BluetoothSwiperService blueEmvSwiperService) {
        owner = blueEmvSwiperService;
    }

    @Override
    public void closeSucc() {
        Log.d("LiandiBlueEmvSwiperService", "closeDevice-closeSucc");
    }

}
