/*
 * On a tap in the order screen's passenger list, opens page 63 for result with the Passenger at
 * that position and two flags set to 1. It uses request code 546, which
 * TrainticketOrderActivity.onActivityResult uses to merge the edits back.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.trainticket;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lanlador.framework.pay.core.UiEnv;

import java.io.Serializable;

class PassengerClickListener implements AdapterView.OnItemClickListener {
  final TrainticketOrderActivity activity;
  PassengerClickListener(TrainticketOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    Bundle map = new Bundle();
    map.putInt("neworedit", 1);
    map.putInt("trian", 1);
    map.putSerializable("airperson", (Serializable) activity.passengers.get(position));
    UiEnv.getInstance()
    .openPageForResult(63, map, 546);
  }
}
