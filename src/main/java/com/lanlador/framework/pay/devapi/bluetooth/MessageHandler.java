/*
 * Dispatches the controller's numbered messages on this handler's thread and turns them into
 * toasts, dialog displays, follow-up steps and background tasks. A connection success (2) requests
 * the serial number, and a failure (3) updates the dialog text and retries the connection.
 * Messages 5, 6 and 7 start the sign-in, order-query and card-verify tasks, 8 advances to the next
 * step, and 4 and 10 show dialogs. Codes not listed are ignored.
 */
package com.lanlador.framework.pay.devapi.bluetooth;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {

    private final BluetoothCardReader controller;

    MessageHandler(BluetoothCardReader controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                controller.messageHelper.sendMessage(controller.messageHelper.toastMessage(String.valueOf(msg.obj)));
                break;
            case 2:
                controller.messageHelper.sendMessage(controller.messageHelper.toastMessage(msg.obj + "连接成功"));
                controller.getKsn();
                break;
            case 4:
                if (controller.connectDialog != null) {
                    controller.connectDialog.show();
                }
                break;
            case 3:
                controller.messageHelper.sendMessage(controller.messageHelper.toastMessage(msg.obj + "连接失败"));
                if (controller.connectDialog != null && controller.connectDialog.isShowing()) {
                    controller.connectDialog.statusText.setText(msg.obj + "连接失败");
                }
                controller.connectDevice();
                break;
            case 5:
                new DeviceSignInTask(controller, controller.activity, "正在加载", "获取数据失败", true).execute(new String[0]);
                break;
            case 6:
                new OrderQueryTask(controller, controller.activity, "正在加载", "获取数据失败", true).execute(new String[0]);
                break;
            case 7:
                // cardInfo must already be filled by a card read, because its masked number is the
                // verify task's only argument.
                new CardVerifyTask(controller, controller.activity, "正在加载", "获取数据失败", true).execute(new String[]{controller.cardInfo.getMaskedPAN()});
                break;
            case 8:
                controller.goToNextStep();
                break;
            case 10:
                if (controller.passwordDialog != null) {
                    controller.passwordDialog.show();
                }
                break;
        }
    }
}
