/*
 * Runs one card-search attempt on a background thread for the shared reader controller. The
 * controller's searching flag works as a guard, so a run that starts while another is active
 * returns at once. If the reader is connected, the run posts prompt and state messages, sets the
 * swiper parameter for the pay type and starts the swiper with a 60-second limit. If the reader is
 * not connected, it asks the controller to reconnect instead. Any exception is reported as a
 * status message and a toast.
 */
package com.lanlador.framework.pay.devapi.bluetooth;

import android.util.Log;

class CardReadThread extends Thread {

    private final BluetoothCardReader controller;

    CardReadThread(BluetoothCardReader controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // This records whether this run set the guard, so the finally block clears only a flag
        // this run owns and never one held by a concurrent search.
        boolean ownsGuard = false;
        try {
            if (controller.searching) {
                return;
            }
            controller.searching = true;
            ownsGuard = true;
            if (controller.isConnect()) {
                if (controller.payType == 3) {
                    controller.messageHelper.sendMessage(controller.messageHelper.statusMessage("请刷磁条卡或插入芯片卡..."));
                    controller.messageHelper.sendMessage(controller.messageHelper.stateMessage(2));
                } else {
                    controller.messageHelper.sendMessage(controller.messageHelper.statusMessage("请刷磁条卡或插入芯片卡并输入密码..."));
                    controller.messageHelper.sendMessage(controller.messageHelper.stateMessage(2));
                }
                Log.d("DonglianBlueEmvSwiperService", "card searching");
                // Pay types 1 and 3 start without an amount: the price is reset to "0" and an
                // empty string is passed. Other types pass the stored price.
                if (controller.payType != 3
                        && controller.payType != 1) {
                    controller.cardReader.setSwiperParameter(1, new Integer(2));
                    controller.cardReader.startSwiper(controller.price, 60L);
                } else {
                    controller.price = "0";
                    controller.cardReader.setSwiperParameter(1, new Integer(4));
                    controller.cardReader.startSwiper("", 60L);
                }
                controller.searching = false;
                return;
            }
            controller.connectDevice();
            return;
        } catch (Exception e) {
            controller.searching = false;
            e.printStackTrace();
            controller.messageHelper.sendMessage(controller.messageHelper.statusMessage("读卡异常,请重新打开页面再试"));
            controller.messageHelper.sendMessage(controller.messageHelper.toastMessage("读卡异常,请重新打开页面再试"));
            return;
        } finally {
            if (ownsGuard) {
                controller.searching = false;
            }
        }
    }
}
