/*
 * Runs on the controller's looper and maps message codes to steps. Code 1 toasts msg.obj. Code 2
 * reports a connection and starts the serial read. Code 3 reports a failed connection and reopens
 * the search dialog. Code 4 shows that dialog. Codes 5, 6 and 7 start the sign-in, balance and
 * card-verification tasks. Code 8 calls returnResult. Other codes are ignored.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.os.Handler;
import android.os.Message;

class ControllerHandler extends Handler {
  final BluetoothCardController controller;

  ControllerHandler(BluetoothCardController controller) {
    super();
    this.controller = controller;
  }

  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1: // '\001'
        // String.valueOf turns a null obj into the text "null".
        controller.messageSender.sendMessage(controller.messageSender.toastMessage(String.valueOf(msg.obj)));
        break;

      case 2: // '\002'
        controller.messageSender.sendMessage(controller.messageSender.toastMessage((new StringBuilder(String.valueOf(msg.obj))).append("连接成功").toString()));
        controller.getKsn();
        break;

      case 3: // '\003'
        controller.messageSender.sendMessage(controller.messageSender.toastMessage((new StringBuilder(String.valueOf(msg.obj))).append("连接失败").toString()));
        if (controller.waitDialog != null && controller.waitDialog.isShowing());
        // A failed connection goes straight back to the search dialog, so the user can try again.
        controller.connectDevice();
        break;

      case 4:
        if (controller.waitDialog != null)
          controller.waitDialog.show();
        break;

      case 5: // '\005'
        (new SignInTask(controller, controller.activity, "正在加载", "获取数据失败", true)).execute(new String[0]);
        break;

      case 6: // '\006'
        (new CardQueryTask(controller, controller.activity, "正在加载", "获取数据失败", true)).execute(new String[0]);
        break;

      case 7: // '\007'
        (new VerifyCardTask(controller, controller.activity, "正在加载", "获取数据失败", true)).execute(new String[] {
          controller.cardInfo.getMaskedPAN()
        });
        break;

      case 8: // '\b'
        controller.returnResult();
        break;

    }
  }
}
