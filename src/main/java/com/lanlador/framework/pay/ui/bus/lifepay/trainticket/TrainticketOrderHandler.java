/*
 * Main-thread handler for the train order screen. Message 547 removes a passenger, gives the
 * updated list to the adapter, then recomputes and shows the total price. Any exception in that
 * work is logged and swallowed. Every message, handled or not, is then passed on to the base
 * Handler.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.trainticket;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class TrainticketOrderHandler extends Handler {

	final TrainticketOrderActivity orderActivity;


	TrainticketOrderHandler(TrainticketOrderActivity activity) {
		orderActivity = activity;
	}


	public void handleMessage(Message message) {
		try {
			switch (message.what) {
			case 547:
				// message.arg1 selects which passenger is dropped before the adapter and the total
				// are refreshed.
				orderActivity.passengers.remove(message.arg1);
				orderActivity.personAdapter
						.setItems(orderActivity.passengers);
				// Each passenger pays the ticket price plus 5. For example, two passengers at a
				// price of "100" give 2 * 105 = 210.0, shown as "￥210.0".
				orderActivity.totalPrice = (orderActivity.passengers.size() * (Double
						.valueOf(orderActivity.ticketInfo.getPrice()) + 5D));
				orderActivity.totalPriceView.setText((new StringBuilder(
						"￥")).append(orderActivity.totalPrice).toString());
				break;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.e("TrainticketOrderActivity", exception.toString());
		}
		super.handleMessage(message);
	}
}
