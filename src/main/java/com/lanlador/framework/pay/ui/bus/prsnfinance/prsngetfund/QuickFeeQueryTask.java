/*
 * Calculates the fee for the amount typed into QuickPrsnGetFundActivity's amountEdit and keeps the
 * outcome on the activity. doInBackground calls queryAccount, which lazily sets the activity's
 * payApi and calls calculateFee with the user's token. onResult passes the AmountResult to
 * handleAccount. handleAccount decides whether activity.service and feeView take a new fee, keep
 * the old one, or are emptied, based on the result code.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * 快捷提款金额计算异步任务
 */
class QuickFeeQueryTask extends AnimDialogTask<Void, Object, AmountResult> {
	final QuickPrsnGetFundActivity activity;
	
	/**
	 * isKeyErrorMsgId is forwarded with both message ids to the four-argument AnimDialogTask
	 * constructor, which decides its meaning.
	 */
	public QuickFeeQueryTask(QuickPrsnGetFundActivity activity,Activity host,
			int loadingMsgId, int errorMsgId, boolean isKeyErrorMsgId) {
		super(host, loadingMsgId, errorMsgId, isKeyErrorMsgId);
		this.activity = activity;
	}

	@Override
	public AmountResult doInBackground(Void... params) {
		return queryAccount(params);
	}

	@Override
	public void onResult(AmountResult result) {
		handleAccount(result);
	}

	/**
	 * 金额计算
	 */
	public AmountResult queryAccount(Void... params) {
		AmountResult result = null;
		// Falls back to the shared payApi the first time, so later tasks on the same activity
		// reuse it.
		if (activity.payApi == null)
			activity.payApi = AppEnv.getInstance().payApi;
		try {
			// The amount is sent as typed text, and "3020" is the service code for this fee query.
			result = activity.payApi.calculateFee(activity.amountEdit.getText().toString(), "3020",AppEnv
					.getInstance().user.getToken());
		} catch (JSONException e) {
			// Parse and message errors are only logged; result stays null and handleAccount shows
			// the generic load-failure toast.
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		// Null here means calculateFee threw. handleAccount treats that the same as a null
		// response and shows the load-failure toast.
		return result;
	}

	/**
	 * 处理金额计算结果
	 */
	public void handleAccount(AmountResult result) {
		// A null result or code -1 counts as a failed request and clears the fee so a stale fee is
		// never shown.
		if (result != null && result.code != -1) {
			if (result.isSuccess()) {
				// activity.service keeps the whole successful AmountResult, and feeView shows its
				// getAmount() text with no currency prefix.
				activity.service = result;
				activity.feeView.setText(activity.service.getAmount());
			} else {
				// Code 29 opens page 1 instead of showing a message, and the previous fee is kept
				// in that case.
				if (result.code == 29) {
					UiEnv.getInstance().openPage(
							1,
							null);
				} else {
					activity.service = null;
					activity.feeView.setText("");
					// The server message is shown with a single empty-string argument, the same
					// call shape as the load-failure toast below.
					UiEnv.getInstance().showToast(
							activity, result.getMsg(), "");
				}
			}
		} else {
			activity.service = null;
			activity.feeView.setText("");
			// The failure text is read from the activity's resources, so it follows the app's
			// current locale.
			UiEnv.getInstance().showToast(
					activity,activity.getResources().getString(
							R.string.load_fail_com_lanlador_framework_pay), "");
		}
	}
}
