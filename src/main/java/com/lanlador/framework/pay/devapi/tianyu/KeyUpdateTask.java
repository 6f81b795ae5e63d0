/*
 * Loads working keys into the card reader on a background thread, then marks the device as
 * configured and starts a card search. service.connected works as a reentry guard: a run that
 * finds it set returns at once, and otherwise the run sets it and clears it on every exit. If the
 * reader is not connected, the thread calls service.connectDevice instead. keyData must hold at
 * least 40 characters; a shorter value throws, and the catch turns that into status and toast
 * messages.
 */
package com.lanlador.framework.pay.devapi.tianyu;

import android.util.Log;

import com.lanlador.framework.pay.devapi.DeviceApi;

/**
 * 更新工作密钥
 */
class KeyUpdateTask extends Thread {
    /**
     * Key material for the reader. Only its first 40 characters are used.
     */
    private final String keyData;
    final BluetoothCardReadService service;

    KeyUpdateTask(BluetoothCardReadService service, String keyData) {
        this.service = service;
        this.keyData = keyData;
    }

    @Override
    public void run() {
        // Records whether this run set connected, so that the finally block never clears a flag
        // that another run holds.
        boolean ownsGuard = false;
        try {
            if (service.connected) {
                return;
            }
            service.connected = true;
            ownsGuard = true;
            if (service.isConnect()) {
                service.messageSender
                        .sendMessage(service.messageSender
                                .statusMessage("\u8bbe\u5907\u7b7e\u5230\u4e2d,\u8bf7\u7a0d\u5019..."));
                service.messageSender
                        .sendMessage(service.messageSender
                                .toastMessage("\u8bbe\u5907\u7b7e\u5230\u4e2d,\u8bf7\u7a0d\u5019..."));
                service.messageSender
                        .sendMessage(service.messageSender
                                .stateMessage(1));

                // All three keys are taken from the first 40 characters of keyData.
                String pinKey = keyData.substring(0, 40);
                String macKey = keyData.substring(0, 40);
                String trackKey = keyData.substring(0, 40);

                // The reader returns one flag per key, and the update counts as done only when all
                // three are true.
                boolean[] bln = service.reader.updateWorkingKey(
                        trackKey, pinKey, macKey);
                if (bln[0] && bln[1] && bln[2]) {
                    Log.d("TyPosBtDfbService", "\u66f4\u65b0\u5de5\u4f5c\u5bc6\u94a5\u6210\u529f\uff01");
                    // The device is marked as configured with the service's ksn before the card
                    // search starts. A failed update only writes a log line, posts no message and
                    // starts no search.
                    DeviceApi.configure(true, service.ksn);
                    // 搜索读卡
                    service.searchCard();
                } else {
                    Log.d("TyPosBtDfbService", "\u66f4\u65b0\u5de5\u4f5c\u5bc6\u94a5\u5931\u8d25\uff01");
                }
                service.connected = false;
            } else {
                service.connectDevice();
            }
        } catch (Exception e) {
            // Failures here include keyData shorter than 40 characters and any error from the
            // reader.
            service.connected = false;
            e.printStackTrace();
            service.messageSender
                    .sendMessage(service.messageSender
                            .statusMessage("\u8bbe\u5907\u7b7e\u5230\u5f02\u5e38,\u8bf7\u91cd\u65b0\u6253\u5f00\u9875\u9762\u518d\u8bd5"));
            service.messageSender
                    .sendMessage(service.messageSender
                            .toastMessage("\u8bbe\u5907\u7b7e\u5230\u5f02\u5e38,\u8bf7\u91cd\u65b0\u6253\u5f00\u9875\u9762\u518d\u8bd5"));
        } finally {
            if (ownsGuard) {
                service.connected = false;
            }
        }
    }
}
