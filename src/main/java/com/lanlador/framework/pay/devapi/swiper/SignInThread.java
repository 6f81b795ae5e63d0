/*
 * Signs the device in for mode 2. With the reader connected, it shows progress and passes payload
 * to renewKey. It then records the outcome with DeviceApi.configure: true with ksn on success,
 * false with null on failure. Success goes straight on to searchCard; failure or an exception
 * shows a prompt to reopen the page. signInRunning keeps two sign-ins from overlapping, and a
 * disconnected reader is handed to connectDevice.
 */
package com.lanlador.framework.pay.devapi.swiper;

import com.lanlador.framework.pay.devapi.DeviceApi;

class SignInThread extends Thread {
  final BluetoothCardController controller;
  private final String payload;

  SignInThread(BluetoothCardController controller, String payload) {
    super();
    this.controller = controller;
    this.payload = payload;
  }

  public void run() {
    boolean ownsGuard = false;
    try {
      if (controller.signInRunning) {
        return;
      }
      controller.signInRunning = true;
      ownsGuard = true;
      if (controller.isConnect()) {
        controller.messageSender.sendMessage(controller.messageSender.statusMessage("设备签到中,请稍候..."));
        controller.messageSender.sendMessage(controller.messageSender.toastMessage("设备签到中,请稍候..."));
        controller.messageSender.sendMessage(controller.messageSender.stateMessage(1));
        if (controller.bluetoothApi.renewKey(this.payload)) {
          DeviceApi.configure(true, controller.ksn);
          // searchCard only starts a new thread, so signInRunning is cleared right after, while
          // the card read runs on its own.
          controller.searchCard();
        } else {
          DeviceApi.configure(false, null);
          controller.messageSender.sendMessage(controller.messageSender.statusMessage("设备签到异常,请重新打开页面再试"));
          controller.messageSender.sendMessage(controller.messageSender.toastMessage("设备签到异常,请重新打开页面再试"));
        }
        controller.signInRunning = false;
        return;
      } else {
        controller.connectDevice();
        return;
      }
    } catch (Exception e) {
      controller.signInRunning = false;
      e.printStackTrace();
      controller.messageSender.sendMessage(controller.messageSender.statusMessage("设备签到异常,请重新打开页面再试"));
      controller.messageSender.sendMessage(controller.messageSender.toastMessage("设备签到异常,请重新打开页面再试"));
    } finally {
      if (ownsGuard) {
        controller.signInRunning = false;
      }
    }
  }
}
