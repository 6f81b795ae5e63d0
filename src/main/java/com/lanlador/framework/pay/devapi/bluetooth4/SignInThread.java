/*
 * Runs a device sign-in on its own thread. When the reader is connected, it reports progress
 * through the callback and loads working keys into the reader; otherwise it starts a device
 * connection instead.
 */
package com.lanlador.framework.pay.devapi.bluetooth4;

/**
 * 签到线程
 *
 * @name com.lanlador.framework.pay.devapi.bluetooth4.SignInThread
 */
class SignInThread extends Thread {

    final BluetoothCardReader service;
    private final String data;

    SignInThread(BluetoothCardReader service, String data) {
        this.service = service;
        this.data = data;
    }

    /**
     * The signBusy flag stops sign-ins from overlapping. Data shorter than 40 characters throws,
     * which is caught and shown as a sign-in error.
     */
    @Override
    public void run() {
        // This becomes true only after this run takes the busy flag, so a run that returns early
        // leaves another run's flag alone in finally.
        boolean ownsGuard = false;
        try {
            if (service.signBusy) return;
            service.signBusy = true;
            ownsGuard = true;
            // When the reader is not connected, no keys are written: connectDevice starts, and
            // finally releases the flag.
            if (service.isConnect()) {
                service.callback.sendMessage(service.callback.statusMessage("设备签到中,请稍候..."));
                service.callback.sendMessage(service.callback.toastMessage("设备签到中,请稍候..."));
                // State 1 is posted after both text messages and before the keys are cut and
                // loaded.
                service.callback.sendMessage(service.callback.stateMessage(1));
                String tpk = data.substring(0, 40);
                String tak = data.substring(0, 40);
                String pik = data.substring(0, 40);
                // 添加key
                service.bluetoothApi.updateWorkKey(pik, tak, tpk);
                // 添加完成
                service.signBusy = false;
            } else {
                service.connectDevice();
            }
        } catch (Exception exception) {
            // The flag is cleared here, before the error messages are sent, and again in finally.
            service.signBusy = false;
            exception.printStackTrace();
            service.callback.sendMessage(service.callback.statusMessage("设备签到异常,请重新打开页面再试"));
            service.callback.sendMessage(service.callback.toastMessage("设备签到异常,请重新打开页面再试"));
        } finally {
            if (ownsGuard) {
                service.signBusy = false;
            }
        }
    }
}
