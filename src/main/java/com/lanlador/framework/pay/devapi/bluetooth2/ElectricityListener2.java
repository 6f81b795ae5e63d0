/*
 * Turns the battery level reported after the serial read into a toast for a bad battery, a needed
 * charge or low battery. Other levels produce nothing. It reaches the service through three owner
 * links: DeviceInfoListener2, then SnFetchThread, then the service.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import com.landicorp.mpos.reader.BasicReaderListeners.DeviceElectricity;
import com.landicorp.mpos.reader.BasicReaderListeners.GetDeviceElectricityListener;

class ElectricityListener2 implements GetDeviceElectricityListener {
    final DeviceInfoListener2 owner;

    /**
     * 向上级传递电量上报
     */
    ElectricityListener2(DeviceInfoListener2 deviceInfoListener2) {
        owner = deviceInfoListener2;
    }

    /**
     * Errors from the battery query are ignored, so the serial and card flow carries on.
     */
    @Override
    public void onError(int errCode, String errDesc) {

    }

    @Override
    public void onGetDeviceElectricitySucc(DeviceElectricity deviceElectricity) {
        if (deviceElectricity == DeviceElectricity.BAD_BATTERY) {
            owner.owner.owner.messenger.sendMessage(owner.owner.owner.messenger.toastMessage("电池损坏"));
        } else if (deviceElectricity == DeviceElectricity.NEED_CHARGE) {
            owner.owner.owner.messenger.sendMessage(owner.owner.owner.messenger.toastMessage("需要充电"));
        } else if (deviceElectricity == DeviceElectricity.LOW_BATTERY) {
            owner.owner.owner.messenger.sendMessage(owner.owner.owner.messenger.toastMessage("低电量"));
        }
    }

}
