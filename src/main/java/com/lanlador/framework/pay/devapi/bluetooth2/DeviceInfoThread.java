package com.lanlador.framework.pay.devapi.bluetooth2;

/**
 * Reads the device serial number if the reader is connected; otherwise it starts a connect. The
 * readerReady flag acts as a busy guard.
 */
class DeviceInfoThread extends Thread {

    final BluetoothEmvSwiper service;

    DeviceInfoThread(BluetoothEmvSwiper service) {
        super();
        this.service = service;
    }

    public void run() {
        try {
            // skip if a device-info request is already running
            if (service.readerReady) {
                return;
            }
            // The finally block clears the flag on every path. The callback may still be running
            // after this thread clears it.
            service.readerReady = true;
            if (service.isConnect()) {
                service.landiMPos.getDeviceInfo(new DeviceInfoListener(this));
                service.readerReady = false;
                return;
            }
            service.connectDevice();
        } catch (Exception exception) {
            service.readerReady = false;
            exception.printStackTrace();
            service.notifier.sendMessage(service.notifier.statusMessage("获取序列号异常,请重新打开页面再试"));
            service.notifier.sendMessage(service.notifier.toastMessage("获取序列号异常,请重新打开页面再试"));
            return;
        } finally {
            service.readerReady = false;
        }
    }

}
