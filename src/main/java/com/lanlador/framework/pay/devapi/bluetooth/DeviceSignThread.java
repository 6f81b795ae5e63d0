/*
 * Imports a working key into the connected reader on a background thread, then moves on to card
 * search. The controller's cardRead flag stops runs from overlapping. If the reader is
 * disconnected, the run triggers a reconnect instead. On a successful import, the serial number is
 * recorded through DeviceApi.configure and searchCard starts. A failed import is only logged, and
 * an exception becomes a status message and a toast.
 */
package com.lanlador.framework.pay.devapi.bluetooth;

import android.util.Log;

import com.lanlador.framework.pay.devapi.DeviceApi;

class DeviceSignThread extends Thread {

    private final BluetoothCardReader controller;
    private final String pinKey;

    DeviceSignThread(BluetoothCardReader controller, String pinKey) {
        this.controller = controller;
        this.pinKey = pinKey;
    }

    @Override
    public void run() {
        // This is set only when this run takes the guard, so an early return leaves the flag to
        // the run that holds it.
        boolean ownsGuard = false;
        try {
            if (controller.cardRead) {
                return;
            }
            controller.cardRead = true;
            ownsGuard = true;
            if (controller.isConnect()) {
                controller.messageHelper.sendMessage(controller.messageHelper.statusMessage("设备签到中,请稍候..."));
                controller.messageHelper.sendMessage(controller.messageHelper.toastMessage("设备签到中,请稍候..."));
                controller.messageHelper.sendMessage(controller.messageHelper.stateMessage(1));
                // Both keys are the first 40 characters of pinKey. A shorter string throws here
                // and is handled by the catch block.
                String pinkeyresult = pinKey.substring(0, 40);
                String macKey = pinKey.substring(0, 40);
                Log.d("DonglianBlueEmvSwiperService", "pinkey length=" + pinkeyresult.length());
                if (controller.cardReader.importWorkingKey(pinkeyresult, new String(""), macKey)) {
                    Log.d("DonglianBlueEmvSwiperService", "更新工作密钥成功！");
                    // The device-info callback checks DeviceApi.isEnabledFor for this serial to
                    // decide between searching for a card at once and signing in first.
                    DeviceApi.configure(true, controller.serialNo);
                    controller.searchCard();
                } else {
                    Log.d("DonglianBlueEmvSwiperService", "更新工作密钥失败！");
                }
                controller.cardRead = false;
                return;
            }
            controller.connectDevice();
            return;
        } catch (Exception e) {
            controller.cardRead = false;
            e.printStackTrace();
            controller.messageHelper.sendMessage(controller.messageHelper.statusMessage("设备签到异常,请重新打开页面再试"));
            controller.messageHelper.sendMessage(controller.messageHelper.toastMessage("设备签到异常,请重新打开页面再试"));
            return;
        } finally {
            if (ownsGuard) {
                controller.cardRead = false;
            }
        }
    }
}
