/*
 * Runs one card-search attempt on a worker thread against the shared CardSwipeController. It uses
 * the controller's isClosed field as a busy guard, so a run that starts while another is active
 * exits at once. When the controller reports a connection, it posts a swipe-or-insert prompt and
 * state 2 to the UI handler. It then calls startPinEntry on the driver with an amount, the current
 * time and a 30-second limit, passing transSender as the result target. Without a connection it
 * asks the controller to reconnect, and any exception is shown to the user as a read error.
 */
package com.lanlador.framework.pay.devapi.device;

import android.util.Log;

import java.math.BigDecimal;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * 寻卡
 */
class CancelPinThread extends Thread {
    final CardSwipeController controller;

    CancelPinThread(CardSwipeController c) {
        controller = c;
    }

    @Override
    public void run() {
        // Set only after this run takes the guard, so the finally block never clears a flag held
        // by another running thread.
        boolean ownsGuard = false;
        try {
            if (controller.isClosed) {
                return;
            }
            controller.isClosed = true;
            ownsGuard = true;
            if (controller.isConnect()) {
                if (controller.transType == 3) {
                    controller.uiHandler.sendMessage(controller.uiHandler
                            .toastMessage("请刷磁条卡或插入芯片卡..."));

                    controller.uiHandler.sendMessage(controller.uiHandler
                            .stateMessage(2));
                } else {
                    controller.uiHandler.sendMessage(controller.uiHandler
                            .toastMessage("请刷磁条卡或插入芯片卡..."));

                    controller.uiHandler.sendMessage(controller.uiHandler
                            .stateMessage(2));
                }

                Log.i("NewlandEmvSwiperService", "card searching");
                // Types 3 and 1 start with a zero amount; any other type passes controller.price,
                // which must parse as a BigDecimal or the catch block reports a read error. The
                // time argument is timeFormat's text for now, converted by BcdUtil, and 30 * 1000
                // ms gives 30 seconds.
                if (controller.transType == 3) {
                    controller.driver.startPinEntry(new BigDecimal(0), BcdUtil
                                    .hexStringToBytes(controller.timeFormat
                                            .format(new Date())), 30 * 1000L,
                            TimeUnit.MILLISECONDS, controller.transSender);
                } else if (controller.transType == 1) {
                    controller.driver.startPinEntry(new BigDecimal(0), BcdUtil
                                    .hexStringToBytes(controller.timeFormat
                                            .format(new Date())), 30 * 1000L,
                            TimeUnit.MILLISECONDS, controller.transSender);
                } else {
                    controller.driver.startPinEntry(new BigDecimal(controller.price),
                            BcdUtil.hexStringToBytes(controller.timeFormat.format(new Date())),
                            30 * 1000L, TimeUnit.MILLISECONDS, controller.transSender);
                }
                controller.isClosed = false;
            } else {
                // 尝试重连
                controller.connectDevice();
            }
        } catch (Exception e) {
            controller.isClosed = false;
            e.printStackTrace();
            controller.uiHandler.sendMessage(controller.uiHandler
                    .toastMessage("读卡异常,请重新打开页面再试"));
            controller.uiHandler.sendMessage(controller.uiHandler
                    .statusMessage("读卡异常,请重新打开页面再试"));
        } finally {
            if (ownsGuard) {
                controller.isClosed = false;
            }
        }

    }
}
