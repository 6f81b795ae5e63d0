/*
 * An Android Handler that keeps a reference to an InstantCollectionActivity. Its handleMessage has
 * only a default case, so every message is passed on to the base Handler unchanged.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
  final InstantCollectionActivity activity;

  MessageHandler(InstantCollectionActivity paramAccountFundsActivity) {
    this.activity = paramAccountFundsActivity;
  }

  @Override
  public void handleMessage(Message paramMessage) {
    try {
      switch (paramMessage.what) {
        default:
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.handleMessage(paramMessage);
  }
}
