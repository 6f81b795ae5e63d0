/*
 * Reads the reader's serial into controller.ksn on a background thread and picks the next step by
 * mode. In mode 1 it opens page 5 with the serial as posid when the serial starts with one of
 * AppEnv's device prefixes, and otherwise reports a mismatch. In mode 2 the logged-in user's posId
 * must equal the serial. If DeviceApi.isEnabledFor accepts the serial, a card read starts at once;
 * otherwise code 5 runs sign-in first. ksnReading stops overlapping reads, and a disconnected
 * reader goes back to connectDevice.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.os.Bundle;
import android.util.Log;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.devapi.DeviceApi;
import com.lanlador.framework.pay.helper.PayUtils;

class KsnReadThread3 extends Thread {
  final BluetoothCardController controller;

  KsnReadThread3(BluetoothCardController controller) {
    super();
    this.controller = controller;
  }

  public void run() {
    // Becomes true only after this thread takes ksnReading, so a thread that found a read already
    // running does not clear the flag in finally.
    boolean ownsGuard = false;
    try {
      if (controller.ksnReading) {
        return;
      }
      controller.ksnReading = true;
      ownsGuard = true;
      if (controller.isConnect()) {
        controller.ksn = controller.bluetoothApi.readPsamNo();

        // A null serial stops the flow here, with a prompt to reopen the page.
        if (controller.ksn != null) {
          Log.i("AICBtSkbService", (new StringBuilder("ksn  = ")).append(
            controller.ksn).toString());
          if (controller.mode == 1) {
            android.os.Bundle bundle = new Bundle();
            bundle.putString("posid", controller.ksn);
            bundle.putInt("fromAct", controller.fromAct);
            if (PayUtils.startsWithAny(controller.ksn,
              AppEnv.getInstance().devicePrefixes)) {
              UiEnv.getInstance().openPage(5, bundle);
              controller.activity.finish();
            } else {
              controller.messageSender.sendMessage(controller.messageSender.statusMessage("不匹配的设备,不能绑定"));
              controller.messageSender.sendMessage(controller.messageSender.toastMessage("不匹配的设备,不能绑定"));
            }
          } else if (controller.mode == 2) {
            // A missing user or a posId that differs from the serial is refused and nothing
            // further starts.
            if (AppEnv.getInstance().user != null && AppEnv.getInstance().user.getPosId().equals(controller.ksn)) {
              if (DeviceApi.isEnabledFor(controller.ksn)) {
                controller.searchCard();
              } else {
                controller.handler.sendEmptyMessage(5);
              }
            } else {
              controller.messageSender.sendMessage(controller.messageSender.statusMessage("此设备与绑定的不一致,请更换设备"));
              controller.messageSender.sendMessage(controller.messageSender.toastMessage("此设备与绑定的不一致,请更换设备"));
            }
          }
        } else {
          controller.messageSender.sendMessage(controller.messageSender.statusMessage("获取序列号失败,请重新打开页面再试"));
          controller.messageSender.sendMessage(controller.messageSender.toastMessage("获取序列号失败,请重新打开页面再试"));
        }
        controller.ksnReading = false;
        return;
      } else {
        controller.connectDevice();
        return;
      }
    } catch (Exception e) {
      // Any exception from the reader or the checks ends the flow with a prompt to reopen the
      // page.
      controller.ksnReading = false;
      e.printStackTrace();
      controller.messageSender.sendMessage(controller.messageSender.statusMessage("获取序列号异常,请重新打开页面再试"));
      controller.messageSender.sendMessage(controller.messageSender.toastMessage("获取序列号异常,请重新打开页面再试"));
    } finally {
      if (ownsGuard) {
        controller.ksnReading = false;
      }
    }
  }
}
