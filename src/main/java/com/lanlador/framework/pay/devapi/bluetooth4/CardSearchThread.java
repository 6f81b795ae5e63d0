package com.lanlador.framework.pay.devapi.bluetooth4;

import android.util.Log;

/**
 * CardSearchThread - 卡片器进入读卡线程
 *
 * @name com.lanlador.framework.pay.devapi.bluetooth4.CardSearchThread
 */
class CardSearchThread extends Thread {
    final BluetoothCardReader service;

    CardSearchThread(BluetoothCardReader service) {
        this.service = service;
    }

    /**
     * The cardSearching flag lets only one search run at a time, and finally clears it in the run
     * that set it. The prompt wording depends on whether a PIN will be asked for.
     */
    @Override
    public void run() {
        boolean ownsGuard = false;
        try {
            if (service.cardReading) return;
            service.cardReading = true;
            ownsGuard = true;
            //判断是否连接上设备
            if (service.isConnect()) {
                if (service.payType == 3) {
                    service.callback.sendMessage(service.callback.statusMessage("请刷磁条卡或插入芯片卡..."));
                    service.callback.sendMessage(service.callback.stateMessage(2));
                } else {
                    service.callback.sendMessage(service.callback.statusMessage("请刷磁条卡或插入芯片卡并输入密码..."));
                    service.callback.sendMessage(service.callback.stateMessage(2));
                }
                Log.d("ZhifutongBlueEmvSwiperService", "card searching");
                // Starts card reading with a 60 timeout and mode 0.
                service.bluetoothApi.openCardReader(60, 0);
                service.cardReading = false;
            } else {
                service.connectDevice();
            }
        } catch (Exception exception) {
            service.cardReading = false;
            exception.printStackTrace();
            service.callback.sendMessage(service.callback.statusMessage("读卡异常,请重新打开页面再试"));
            service.callback.sendMessage(service.callback.toastMessage("读卡异常,请重新打开页面再试"));
        } finally {
            if (ownsGuard) {
                service.cardReading = false;
            }
        }
    }
}
