package com.lanlador.framework.pay.devapi.bluetooth2;

/**
 * Reads the device serial number if the reader is connected; otherwise it starts a connect. The
 * serialBusy flag acts as a busy guard.
 */
class DeviceInfoThread extends Thread {

    final BluetoothEmvSwiper service;

    DeviceInfoThread(BluetoothEmvSwiper service) {
        super();
        this.service = service;
    }

    public void run() {
        boolean ownsGuard = false;
        try {
            // skip if a device-info request is already running
            if (service.serialBusy) {
                return;
            }
            // The finally block clears the flag on every path. The callback may still be running
            // after this thread clears it.
            service.serialBusy = true;
            ownsGuard = true;
            if (service.isConnect()) {
                service.landiMPos.getDeviceInfo(new DeviceInfoListener(this));
                service.serialBusy = false;
                return;
            }
            service.connectDevice();
        } catch (Exception exception) {
            service.serialBusy = false;
            exception.printStackTrace();
            service.notifier.sendMessage(service.notifier.statusMessage("获取序列号异常,请重新打开页面再试"));
            service.notifier.sendMessage(service.notifier.toastMessage("获取序列号异常,请重新打开页面再试"));
            return;
        } finally {
            if (ownsGuard) {
                service.serialBusy = false;
            }
        }
    }

}
