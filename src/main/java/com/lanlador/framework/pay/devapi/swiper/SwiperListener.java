/*
 * Receives events from the reader's communication layer for the Bluetooth service. Most events are
 * only logged. onError and onICWaitingOper also push messages through the service callback: an
 * error shows a toast with its code, and chip-card detection shows a toast and a status line. The
 * listener keeps no state of its own.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.util.Log;

import com.itron.protol.android.CommunicationListener;

  /**
   * 实现通信监听接口
   *
   */
  class SwiperListener implements CommunicationListener {

		final BluetoothPosService service;

		SwiperListener(BluetoothPosService service) {
			this.service=service;
		}
      // 等待插卡
      @Override
      public void onWaitingcard() {
          Log.d("AICBtSkbService", "onWaitingcard");

      }

      // 输入密码
      @Override
      public void onWaitingPin() {
          Log.d("AICBtSkbService", "onWaitingPin");
      }

      // 等待操作
      @Override
      public void onWaitingOper() {
          Log.d("AICBtSkbService", "onWaitingOper");
      }

      // 请求出错
      @Override
      public void onError(int errorCode, String reason) {
          Log.d("AICBtSkbService", "onError code:" + errorCode + "msg:" + reason);
          // Only the code reaches the user; the reason text goes to the log alone.
          service.callback.sendMessage(service.callback.toastMessage("遇到错误,code:" + errorCode));
      }

      // 感应到卡，处理中
      @Override
      public void onICWaitingOper() {
          Log.d("AICBtSkbService", "EmvOperationWaitiing");
          // The callback messages are posted from whatever thread the library calls back on; the
          // callback decides where they are handled.
          service.callback.sendMessage(service.callback.toastMessage("感应到芯片卡"));
          service.callback.sendMessage(service.callback.statusMessage("感应到芯片卡,正在处理中..."));
      }

      @Override
      public void onTimeout() {
          Log.d("AICBtSkbService", "onTimeout");
      }

      @Override
      public void onShowMessage(String message) {
          Log.d("AICBtSkbService", "onShowMessage:" + message);
      }
  }
