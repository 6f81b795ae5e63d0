/*
 * Receives reader callbacks from the device library. Most callbacks are only logged. onError
 * toasts the error code, and onICWaitingOper tells the user a chip card was detected. The
 * controller is used only to reach messageSender; no callback changes controller state or stops
 * the worker threads.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.util.Log;

import com.itron.protol.android.CommunicationListener;

class DeviceCommListener implements CommunicationListener {
  final BluetoothCardController controller;

  DeviceCommListener(BluetoothCardController controller) {
    this.controller = controller;
  }

  @Override
  public void onWaitingOper() {
    Log.d("AICBtSkbService", "onWaitingOper");
  }

  @Override
  public void onWaitingcard() {
    Log.d("AICBtSkbService", "onWaitingcard");
  }

  @Override
  public void onWaitingPin() {
    Log.d("AICBtSkbService", "onWaitingPin");

  }

  @Override
  public void onError(int code, String msg) {
    Log.d("AICBtSkbService", "onError code:" + code + "msg:" + msg);
    // msg goes only to the log; the user sees just the numeric code.
    this.controller.messageSender.sendMessage(this.controller.messageSender.toastMessage("遇到错误,code:" + code));
  }

  @Override
  public void onTimeout() {
    Log.d("AICBtSkbService", "onTimeout");
  }

  @Override
  public void onICWaitingOper() {
    Log.d("AICBtSkbService", "EmvOperationWaitiing");
    this.controller.messageSender.sendMessage(this.controller.messageSender.toastMessage("感应到芯片卡"));
    this.controller.messageSender.sendMessage(this.controller.messageSender.statusMessage("感应到芯片卡,正在处理中..."));
  }

  @Override
  public void onShowMessage(String message) {
    Log.d("AICBtSkbService", "onShowMessage:" + message);
  }
}
