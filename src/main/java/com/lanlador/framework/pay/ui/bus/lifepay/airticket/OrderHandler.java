/*
 * Handler for the order screen that, on message 547, removes the passenger at index arg1,
 * refreshes the passenger adapter and recomputes the total price for the new head count from the
 * trip type and both flights.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.airticket;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class OrderHandler extends Handler {

    final AirticketOrderActivity activity;

    OrderHandler(AirticketOrderActivity airticketOrderActivity) {
        this.activity = airticketOrderActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 547:
                    // remove takes arg1 as a position; an out-of-range value throws and is only
                    // logged below, leaving the list and the total unchanged.
                    activity.passengers.remove(msg.arg1);
                    activity.passengerAdapter.setItems(activity.passengers);
                    activity.totalPrice =
                            activity.calculateTotal(activity.tripType, activity.passengers.size(),
                                    activity.goFlight, activity.backFlight);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AirticketOrderActivity", e.toString());
        }
        super.handleMessage(msg);
    }
}
