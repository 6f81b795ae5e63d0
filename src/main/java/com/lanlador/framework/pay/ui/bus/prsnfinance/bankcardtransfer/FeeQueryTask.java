/*
 * Queries the transfer fee for the amount typed in the activity and shows it. doInBackground
 * returns queryFee's AmountResult, and onResult casts its argument back to AmountResult for
 * showFeeResult. A successful result fills the activity's amountResult, fee label and total label;
 * failures clear them and show a toast.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.bankcardtransfer;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R.string;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.widget.AnimDialogTask;

import java.math.BigDecimal;

import org.json.JSONException;

class FeeQueryTask extends AnimDialogTask {
	final BankcardTransferActivity activity;

	public FeeQueryTask(BankcardTransferActivity activity,
			Activity loadingActivity, int loadingRes, int loadFailRes,
			boolean dismissAfterResult) {
		super(loadingActivity, loadingRes, loadFailRes, dismissAfterResult);
		this.activity = activity;
	}

	public AmountResult queryFee(Void... params) {
		AmountResult result = null;

		// payApi is taken from AppEnv on first use and kept on the activity for later queries.
		if (activity.payApi == null) {
			activity.payApi = AppEnv.getInstance().payApi;
		}

		// JSON or message errors are printed and leave result null, which showFeeResult treats
		// like code -1: fields cleared and the load-failure toast shown.
		try {
			result = activity.payApi.calculateFee(
					activity.amountEdit.getText().toString(),
					"0004", String.valueOf(AppEnv.getInstance().user.getMemberId()));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e1) {
			e1.printStackTrace();
		}
		return result;
	}

	public void showFeeResult(AmountResult result) {
		if (result == null || result.code == -1) {
			activity.amountResult = null;
			activity.feeText.setText("");
			activity.allPriceText.setText("");
			UiEnv.getInstance().showToast(activity,
					activity.getResources().getString(string.load_fail_com_lanlador_framework_pay),
					new Object[] { "" });
		} else {
			if (result.isSuccess()) {
				activity.amountResult = result;
				activity.feeText.setText(activity.amountResult.getAmount());

				// The total is amount plus fee in BigDecimal, so "100.10" with fee "2.00" gives
				// "102.10" with no binary rounding; text BigDecimal cannot parse lands in the
				// catch, which toasts but keeps the fee already shown.
				try {
					BigDecimal totalPrice = new BigDecimal(
							activity.amountEdit.getText().toString())
							.add(new BigDecimal(activity.amountResult
									.getAmount()));
					activity.allPriceText.setText(totalPrice.toString());
				} catch (Exception e) {
					e.printStackTrace();
					UiEnv.getInstance().showToast(activity, "返回不合理的金额");
				}
			} else {
				// Code 29 opens page 1 and leaves the previous fee fields as they were; any other
				// failure code clears them and shows the server's message.
				if (result.code == 29) {
					UiEnv.getInstance().openPage(1, null);
				} else {
					activity.amountResult = null;
					activity.feeText.setText("");
					activity.allPriceText.setText("");
					UiEnv.getInstance().showToast(activity, result.getMsg(),
							new Object[] { "" });
				}
			}
		}
	}

	@Override
	public void onResult(Object result) {
		showFeeResult((AmountResult) result);
	}
	
	@Override
	public Object doInBackground(Object... params) {
		return queryFee();
	}
}
