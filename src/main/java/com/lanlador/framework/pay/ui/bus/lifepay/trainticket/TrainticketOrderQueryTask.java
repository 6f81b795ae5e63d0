/*
 * Background task that creates a train order from the order activity's contact, passengers, total
 * price, train info and ticket name, then acts on the reply on the UI side. doInBackground runs
 * queryOrder, and onResult passes the reply to handleQueryResult. That method opens page 60 with
 * the order details on success, opens page 1 for code 29, or otherwise shows a toast.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.trainticket;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.OrderTrade;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class TrainticketOrderQueryTask extends
		AnimDialogTask<String, Void, OrderTrade> {

	final TrainticketOrderActivity orderActivity;
	

	public TrainticketOrderQueryTask(TrainticketOrderActivity activity,
			Activity context, int msg, int error, boolean cancle) {
		super(context, msg, error, cancle);
		orderActivity = activity;
	}

	/**
	 * Starts from an empty OrderTrade, so a caught JSON or message error returns that empty object
	 * rather than null. The varargs are not read.
	 */
	OrderTrade queryOrder(String... args) {
		OrderTrade result = new OrderTrade();

		// Fills in the activity's pay API from the app environment on first use and keeps it there
		// for later calls.
		if (orderActivity.payApi == null) {
			orderActivity.payApi = AppEnv.getInstance().payApi;
		}

		try {
			// The 5 passed here is the same figure that TrainticketOrderHandler adds per passenger
			// when it computes totalPrice.
			result = orderActivity.payApi
					.createTrainOrder(
							orderActivity.contact,
							orderActivity.passengers,
							(String.valueOf(orderActivity.totalPrice)),
							5,
							orderActivity.trainInfo,
							orderActivity.ticketInfo.getName());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}

		return result;
	}

	void handleQueryResult(OrderTrade result) {
		// A null reply or code -1 counts as a load failure and shows the generic load-fail text.
		if (result == null || result.getCode() == -1) {
			UiEnv.getInstance().showToast(
					orderActivity,
					orderActivity.getResources().getString(
							R.string.load_fail_com_lanlador_framework_pay));
		} else if (result.getCode() == 0 || result.isSuccess()) {
			// Code 0 or a success flag counts as success. The next page gets the trade number
			// together with the contact, passengers, total, train info and fare.
			Bundle bundle = new Bundle();
			bundle.putString("ordernumber", result.getTradeNo());
			bundle.putSerializable("airperson", orderActivity.contact);
			bundle.putSerializable("dengjirenlist", orderActivity.passengers);
			bundle.putString("money", String.valueOf(orderActivity.totalPrice));
			bundle.putSerializable("schedules", orderActivity.trainInfo);
			bundle.putString("fare", orderActivity.ticketInfo.getPrice());
			UiEnv.getInstance().openPage(60, bundle);
		} else if (result.getCode() == 29) {
			// Code 29 opens page 1 with no extras; any other code shows the server's message.
			UiEnv.getInstance().openPage(1, null);
		} else {
			 UiEnv.getInstance().showToast(orderActivity,
			 result.getMsg());
		}
	}

	public void onResult(OrderTrade result) {
		handleQueryResult(result);
	}

	@Override
	public OrderTrade doInBackground(String... params) {
		return queryOrder(params);
	}
}
