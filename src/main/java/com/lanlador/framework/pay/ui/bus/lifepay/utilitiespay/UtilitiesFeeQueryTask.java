/*
 * Computes the fee for UtilitiesPayOrderActivity's totalAmount in the background and shows it on
 * that activity. doInBackground calls queryBill, which lazily fills the activity's service from
 * AppEnv and requests the fee. onResult casts the result back to AmountResult and passes it to
 * showBill. showBill writes the amount with a ￥ prefix on success and opens page 1 for code 29.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.utilitiespay;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * Fetches the fee for the current total amount in the background and writes it into the activity's
 * fee view.
 */
class UtilitiesFeeQueryTask extends AnimDialogTask {
	
	final UtilitiesPayOrderActivity orderActivity;

	/**
	 * loading, loadFail and showDlg are forwarded unchanged to AnimDialogTask. activity hosts the
	 * base task, while orderActivity receives the result.
	 */
	public UtilitiesFeeQueryTask(UtilitiesPayOrderActivity orderActivity,
			Activity activity, int loading, int loadFail, boolean showDlg) {
		super(activity, loading, loadFail, showDlg);
		this.orderActivity = orderActivity;
	}

	public AmountResult queryBill(Void... params) {
		// The service is created lazily and kept on the activity, so later tasks reuse it.
		if (orderActivity.service == null) {
			orderActivity.service = AppEnv.getInstance().payApi;
		}
		AmountResult am = null;
		// On JSON or message errors the exception is only printed and null is returned, which
		// showBill treats as a silent failure.
		try {
			// totalAmount is sent as its String.valueOf text, together with the fixed code "0007"
			// and the member id, also converted to text.
			am = orderActivity.service.calculateFee(
					String.valueOf(orderActivity.totalAmount), "0007",
					String.valueOf(AppEnv.getInstance().user.getMemberId()));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return am;
	}

	public void showBill(AmountResult result) {
		// Null and code -1 are ignored on purpose: no toast, the fee view keeps its old text.
		if (result == null || result.code == -1) {
		} else if (result.isSuccess()) {
			orderActivity.feeView.setText("￥" + result.getAmount());
		} else if (result.code == 29) {
			// Code 29 opens page 1 with no extras and leaves feeView untouched. Any other failing
			// code matches no branch and gives no feedback.
			UiEnv.getInstance().openPage(1, null);
		}
	}

	@Override
	public void onResult(Object result) {
		// The cast holds because doInBackground only ever returns queryBill's AmountResult or
		// null.
		showBill((AmountResult) result);
	}

	@Override
	public Object doInBackground(Object... params) {
		// params are not passed on; queryBill reads everything it needs from orderActivity and
		// AppEnv.
		return queryBill();
	}

}
