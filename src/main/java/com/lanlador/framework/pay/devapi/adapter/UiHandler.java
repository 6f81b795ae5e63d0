/*
 * Runs the controller's screen-side steps on the thread that built it: status text, connection
 * success or failure, the balance query, card routing and showing the scan dialog. what 2 sets the
 * connected flag and starts getKsn, and what 3 clears it and restarts the search.
 */
package com.lanlador.framework.pay.devapi.adapter;

import android.os.Handler;
import android.os.Message;

class UiHandler extends Handler {
    final CardSignInController controller;

    UiHandler(CardSignInController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                //向界面传递状态信息。
                controller.listener.sendMessage(controller.listener.statusMessage(String.valueOf(msg.obj)));
                break;
            case 2:
                //连接成功后获取设备信息。
                controller.connected = true;
                controller.listener.sendMessage(controller.listener.statusMessage(msg.obj + "连接成功"));
                controller.getKsn();
                break;
            case 3:
                //连接失败后重新搜索设备。
                controller.connected = false;
                controller.listener.sendMessage(controller.listener.statusMessage(msg.obj + "连接失败"));
                if (controller.progressDialog != null && controller.progressDialog.isShowing()) {
                    controller.progressDialog.statusText.setText(msg.obj + "连接失败");
                }
                // A failed connection loops back to connectDevice, which shows the scan dialog
                // again.
                controller.connectDevice();
                break;
            case 5:
                //加载数据
                LoadTask task = new LoadTask(controller, controller.activity, "正在加载", "获取数据失败", true);
                task.execute(new String[0]);
                break;
            case 6:
                controller.dispatchType();
                break;
            case 7:
                // Posted by connectDevice; it does nothing until openDevice has built the dialog.
                if (controller.progressDialog != null) {
                    controller.progressDialog.show();
                }
                break;

        }
    }
}
