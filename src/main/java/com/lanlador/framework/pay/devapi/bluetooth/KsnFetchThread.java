package com.lanlador.framework.pay.devapi.bluetooth;

/**
 * Fetches the serial number on a worker thread; pinVerified works as a busy flag so a second run
 * returns at once.
 */
class KsnFetchThread extends Thread {

    private final BluetoothCardReader controller;

    KsnFetchThread(BluetoothCardReader controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        boolean ownsGuard = false;
        try {
            if (controller.pinVerified) {
                return;
            }
            controller.pinVerified = true;
            ownsGuard = true;
            if (controller.isConnect()) {
                // If the device is already connected it is closed and nothing is fetched; when it
                // is not connected, it connects.
                controller.cardReader.getDeviceInfo();
                controller.pinVerified = false;
                return;
            }
            controller.connectDevice();
            return;
        } catch (Exception e) {
            controller.pinVerified = false;
            e.printStackTrace();
            controller.messageHelper.sendMessage(controller.messageHelper.statusMessage("获取序列号异常,请重新打开页面再试"));
            controller.messageHelper.sendMessage(controller.messageHelper.toastMessage("获取序列号异常,请重新打开页面再试"));
            return;
        } finally {
            // The finally block clears the flag when this fetch set it, so the resets before each
            // return are backups; the early return leaves it to the running fetch.
            if (ownsGuard) {
                controller.pinVerified = false;
            }
        }
    }
}
