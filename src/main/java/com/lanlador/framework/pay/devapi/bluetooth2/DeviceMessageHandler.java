/*
 * Runs each step of the service on the handler's thread, chosen by msg.what. Codes 1 to 3 show
 * toasts: 2 then reads the serial after a connection, and 3 reopens the scan after a failure. Code
 * 4 shows the scan dialog, and codes 5, 6 and 7 start the sign-in, card query and card verify
 * tasks. Code 8 finishes the transaction, and unknown codes are ignored.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.os.Handler;
import android.os.Message;

/**
 * 设备消息处理
 */
class DeviceMessageHandler extends Handler {
    final BluetoothSwiperService owner;

    /**
     * 构造函数初始化
     */
    DeviceMessageHandler(BluetoothSwiperService blueEmvSwiperService) {
        owner = blueEmvSwiperService;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            {
                    owner.messenger.sendMessage(owner.messenger.toastMessage(String.valueOf(msg.obj)));
                break;
            }
            case 2:
            {//连接成功
                // Concatenating with "" turns a null device name into the text "null".
                String devname = msg.obj+"";
                owner.messenger.sendMessage(owner.messenger.toastMessage( devname + "连接成功"));
                owner.getKsn();
                break;
            }
            case 3:
            {
                String devname = msg.obj+"";
                owner.messenger.sendMessage(owner.messenger.toastMessage( devname + "连接失败"));
                if(owner.progressDialog != null && owner.progressDialog.isShowing()){
                    // The dialog's status text changes only while the dialog is showing.
                    owner.progressDialog.statusText.setText(devname + "连接失败");
                }
                // A failed connection goes straight back to scanning, with no retry limit.
                owner.connectDevice();
                break;
            }
            case 4:
            {
                if (owner.progressDialog != null) {
                    owner.progressDialog.show();
                }
                break;
            }
            case 5:
            {
                DeviceSignInTask task = new DeviceSignInTask(owner, owner.activity, "正在加载", "获取数据失败", true);
                task.execute(new String[0]);
                break;
            }
            case 6:
            {
                CardQueryTask task = new CardQueryTask(owner, owner.activity, "正在加载", "获取数据失败", true);
                task.execute(new String[0]);
                break;
            }
            case 7:
            {
                CardVerifyTask2 task = new CardVerifyTask2(owner, owner.activity, "正在加载", "获取数据失败", true);
                // Needs owner.cardInfo to be non-null, and passes its masked PAN to the task.
                task.execute(owner.cardInfo.getMaskedPAN());
                break;
            }
            case 8:
            {//完成交易
                owner.completeTransaction();
                break;
            }
        }
    }
}
