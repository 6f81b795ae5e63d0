/*
 * Loads two working keys into the card reader and then starts card search. The controller's
 * isRunning field guards the work, so a second run while one is active returns at once. Each key
 * string holds a 16-byte key as 32 hex characters followed by a 4-byte check value as 8 hex
 * characters. Both keys are loaded before DeviceApi is configured for the controller's accountNo.
 * A missing connection triggers a reconnect instead, and any failure, including a key string
 * shorter than 40 characters, is shown as a sign-in error.
 */
package com.lanlador.framework.pay.devapi.device;

import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtype.util.ISOUtils;

/**
 * 设备签到,加载工作密钥
 */
class PinEntryThread extends Thread {
    final CardSwipeController controller;

    private final String pinKeyData;
    private final String dataKeyData;

    PinEntryThread(CardSwipeController c, String pinKeyData, String dataKeyData) {
        controller = c;
        this.pinKeyData = pinKeyData;
        this.dataKeyData = dataKeyData;
    }

    @Override
    public void run() {
        // Becomes true only once this run sets isRunning, so the finally block leaves another
        // thread's guard alone.
        boolean ownsGuard = false;
        try {
            if (controller.isRunning) {
                return;
            }
            controller.isRunning = true;
            ownsGuard = true;
            if (controller.isConnect()) {
                controller.uiHandler.sendMessage(controller.uiHandler
                        .toastMessage("设备签到中,请稍候..."));

                controller.uiHandler.sendMessage(controller.uiHandler
                        .statusMessage("设备签到中,请稍候..."));

                controller.uiHandler.sendMessage(controller.uiHandler
                        .stateMessage(1));
                // A 40-character string splits into characters 0 to 31 for the key and 32 to 39
                // for the check value; any characters past 40 are ignored.
                byte[] pinKey = ISOUtils.hex2byte(pinKeyData
                        .substring(0, 32));
                byte[] pinKeyCheck = ISOUtils.hex2byte(pinKeyData.substring(
                        32, 40));
                byte[] dataKey = ISOUtils.hex2byte(dataKeyData
                        .substring(0, 32));
                byte[] dataKeyCheck = ISOUtils.hex2byte(dataKeyData.substring(
                        32, 40));
                controller.driver.loadDataKey(WorkingKeyType.PININPUT, pinKey,
                        pinKeyCheck);
                controller.driver.loadDataKey(WorkingKeyType.DATAENCRYPT, dataKey,
                        dataKeyCheck);
                com.lanlador.framework.pay.devapi.DeviceApi.configure(true, controller.accountNo);
                controller.searchCard();
                controller.isRunning = false;
            } else {
                // 尝试重连
                controller.connectDevice();
            }
        } catch (Exception e) {
            controller.isRunning = false;
            e.printStackTrace();
            controller.uiHandler.sendMessage(controller.uiHandler
                    .toastMessage("设备签到异常,请重新打开页面再试"));
            controller.uiHandler.sendMessage(controller.uiHandler
                    .statusMessage("设备签到异常,请重新打开页面再试"));
        } finally {
            if (ownsGuard) {
                controller.isRunning = false;
            }
        }
    }
}
