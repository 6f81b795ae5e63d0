package com.lanlador.framework.pay.devapi.bluetooth4;

/**
 * SerialNumberThread - 获取序列号线程
 *
 * @name com.lanlador.framework.pay.devapi.bluetooth4.SerialNumberThread
 */
class SerialNumberThread extends Thread {

    final BluetoothCardReader service;

    SerialNumberThread(BluetoothCardReader service) {
        this.service = service;
    }

    /**
     * The serialBusy flag keeps a second thread from requesting the serial number while one is
     * running. The finally block clears it on every exit of the run that set it.
     */
    @Override
    public void run() {
        boolean ownsGuard = false;
        try {
            if (service.serialBusy) return;
            service.serialBusy = true;
            ownsGuard = true;
            //判断是否连接上设备
            if (service.isConnect()) {
                //获取序列号
                service.bluetoothApi.queryDeviceInfo();
                service.serialBusy = false;
            } else {
                // With no connection the session is ended instead of retried.
                service.connectDevice();
            }
        } catch (Exception exception) {
            service.serialBusy = false;
            exception.printStackTrace();
            service.callback.sendMessage(service.callback.statusMessage("获取序列号异常,请重新打开页面再试"));
            service.callback.sendMessage(service.callback.toastMessage("获取序列号异常,请重新打开页面再试"));
        } finally {
            if (ownsGuard) {
                service.serialBusy = false;
            }
        }
    }
}
