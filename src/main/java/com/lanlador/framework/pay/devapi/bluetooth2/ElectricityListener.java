/*
 * Turns the reader's battery reply, which DeviceInfoListener requests, into a toast through the
 * service's notifier for a bad battery, a battery that needs charging or a low battery.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import com.landicorp.mpos.reader.BasicReaderListeners;

class ElectricityListener implements BasicReaderListeners.GetDeviceElectricityListener {

    final DeviceInfoListener infoListener;

    ElectricityListener(DeviceInfoListener deviceinfolistener) {
        infoListener = deviceinfolistener;
    }

    /**
     * Battery read errors are ignored and do not interrupt the device-info flow.
     */
    public void onError(int errCode, String errDesc) {
    }

    public void onGetDeviceElectricitySucc(BasicReaderListeners.DeviceElectricity deviceelectricity) {
        if (deviceelectricity == BasicReaderListeners.DeviceElectricity.BAD_BATTERY) {
            infoListener.thread.service.notifier.sendMessage(infoListener.thread.service.notifier.toastMessage("电池损坏"));
        } else if (deviceelectricity == BasicReaderListeners.DeviceElectricity.NEED_CHARGE) {
            infoListener.thread.service.notifier.sendMessage(infoListener.thread.service.notifier.toastMessage("需要充电"));
        } else if (deviceelectricity == BasicReaderListeners.DeviceElectricity.LOW_BATTERY) {
            infoListener.thread.service.notifier.sendMessage(infoListener.thread.service.notifier.toastMessage("低电量"));
        } else {
            // Any other level counts as fine and shows nothing.
            return;
        }
    }

}
