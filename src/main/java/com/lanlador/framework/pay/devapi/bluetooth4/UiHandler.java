/*
 * Runs the card reader's UI-side steps for messages posted to it, chosen by the message's what
 * code. It starts the sign-in, balance-query and card-verify tasks, reacts to connection success
 * or failure, and shows the PIN or search dialog. Codes without a case are ignored.
 */
package com.lanlador.framework.pay.devapi.bluetooth4;

import android.os.Handler;
import android.os.Message;

/**
 * 接收处理消息
 *
 * @name com.lanlador.framework.pay.devapi.bluetooth4.UiHandler
 */
class UiHandler extends Handler {

    final BluetoothCardReader service;

    UiHandler(BluetoothCardReader service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 8:
                service.returnCardInfo();
                break;
            case 7:// 验证卡信息
                // The masked PAN becomes params[0] for VerifyCardTask.requestCardVerify.
                new VerifyCardTask(service, service.activity, "正在加载", "获取数据失败", true).execute(new String[]{service.cardInfo.getMaskedPAN()});
                break;
            case 2:
                service.callback.sendMessage(service.callback.toastMessage(msg.obj + "连接成功"));
                // Once a connection succeeds, the serial number is requested next.
                service.getKsn();
                break;
            case 3:// 连接失败
                service.callback.sendMessage(service.callback.toastMessage(msg.obj + "连接失败"));
                // The status line is updated only while the search dialog is showing, and then the
                // connection is tried again through connectDevice.
                if (service.searchDialog != null && service.searchDialog.isShowing())
                    service.searchDialog.statusText.setText(msg.obj + "连接失败");
                service.connectDevice();
                break;
            case 1:
                service.callback.sendMessage(service.callback.toastMessage(String.valueOf(msg.obj)));
                break;
            case 5:// 签到
                // SwiperListener sends 5 when the bound device is not yet enabled.
                new DeviceSignInTask(service, service.activity, "正在加载", "获取数据失败", true).execute(new String[0]);
                break;
            case 6:// 获取卡的消费信息
                new QueryCardTask(service, service.activity, "正在加载", "获取数据失败", true).execute(new String[0]);
                break;
            case 10:// 密码输入对话框
                if (service.pinDialog != null)
                    service.pinDialog.show();
                break;
            case 4:// 开启BLE搜索对话框
                if (service.searchDialog != null)
                    service.searchDialog.show();
                break;
        }
    }
}
