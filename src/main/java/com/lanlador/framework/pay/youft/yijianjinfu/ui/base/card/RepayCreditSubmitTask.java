/*
 * Creates a transfer order for a credit-card repayment in the background and opens the payment
 * page when it succeeds. onPreExecute shows the activity's shared, non-cancelable progress dialog.
 * doInBackground builds the order from the activity's amount, card number and phone fields.
 * onPostExecute dismisses the dialog before routing on the result.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.OrderResult;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

import org.json.JSONException;

import java.math.BigDecimal;

class RepayCreditSubmitTask extends AsyncTask {
	final RepayCreditActivity activity;

	RepayCreditSubmitTask(RepayCreditActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// The dialog is shared by the screen's tasks, so a second task reuses one that is already
		// showing instead of stacking another.
		if ((activity.progressDialog == null) || (!activity.progressDialog.isShowing())) {
			activity.progressDialog = ProgressDialog.show(
					activity.context, "", "请稍候");
			activity.progressDialog.setCancelable(false);
		}

	}

	@Override
	protected Object doInBackground(Object... params) {
		OrderResult repayCreditBaseResponse = submitRepayCredit(new Void[0]);
		return repayCreditBaseResponse;
	}

	@Override
	protected void onPostExecute(Object result) {

		handleRepayResult((OrderResult) result);
	}

	protected OrderResult submitRepayCredit(Void... params) {
		OrderResult orderResult = null;

		// The API helper is cached on the activity, so it is fetched from AppEnv only on the first
		// submit.
		if (activity.coreHelper == null) {
			activity.coreHelper = AppEnv.getInstance().payApi;
		}

		try {
			// The amount passes through BigDecimal.toPlainString so it is sent without exponent
			// notation; a value whose string form is 1.0E7 becomes 10000000. The trimmed card
			// number appears both in the order title and as its own argument, with the phone last.
			orderResult = activity.coreHelper.createTransferOrder(new BigDecimal(String
					.valueOf(activity.money)).toPlainString(), "0003", "",
					"信用卡还款-" + activity.cardNumberText1.getText().toString().trim(),
							activity.cardNumberText1.getText().toString().trim(), 
							activity.telEdit.getText().toString().trim());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}

		return orderResult;
	}

	protected void handleRepayResult(OrderResult orderResult) {
		super.onPostExecute(orderResult);

		// The dialog is dismissed only while still showing, so one already closed elsewhere is
		// left alone.
		if ((activity.progressDialog != null) && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();

		}

		if (orderResult != null) {
			if (orderResult.isSuccess()) {
				// On success, page 35 receives the amount, the trade number and a flag set to
				// true.
				Bundle data = new Bundle();
				data.putString("pric", String.valueOf(activity.money));
				data.putString("trade_no", orderResult.getTradeNo());
				data.putBoolean("FLAG_UN_STAY_REPAY_BILL", true);
				UiEnv.getInstance().openPage(35, data);
			} else {
				// Failure code 29 opens page 1. Other failures show the order's message, and a
				// null order shows the generic load-fail text.
				if (29 == orderResult.getCode()) {
					UiEnv.getInstance().openPage(1, null);
				} else {
					UiEnv.getInstance().showToast(
							activity,
							orderResult.getMsg(),
							"");
				}
			}
		} else {
			UiEnv.getInstance().showToast(
					activity,

					activity.getResources().getString(
							R.string.load_fail_com_lanlador_framework_pay),
					"");
		}
	}
}
