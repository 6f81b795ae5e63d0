/*
 * Runs on the main thread and reacts only to message code 547: it fills the condition screen's
 * cities and makes its search area clickable. Any exception is logged rather than allowed to
 * crash, and other codes do nothing.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.trainticket;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ConditionHandler extends Handler {
  final TrainticketConditionActivity activity;
  ConditionHandler(TrainticketConditionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    try {
      switch (msg.what) {
      case 547:
        activity.initCities();
        activity.searchLayout.setClickable(true);
        break;
      }
    }catch (Exception e) {
      e.printStackTrace();
      Log.e("TrainticketConditionActivity", e.toString());
    }
    super.handleMessage(msg);
  }
}
