/*
 * Asks the server for the fee on the amount typed on the fund screen and shows it there.
 * queryTradeStatus maps the activity's collectionMode and selectedIndex to one of eight code
 * strings. It passes that code to calculateFee with the amount text and the terminal ID.
 * handleQueryResult stores the returned AmountResult in the activity's feeResult and fills
 * feeText. On any failure except code 29, both are cleared, so an old fee does not stay on screen.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class TotalPrsnGetFundQueryTask extends AnimDialogTask {

	public TotalPrsnGetFundQueryTask(TotalPrsnGetFundActivity activity1, Activity activity,
			int loading, int loadFailId, boolean doRetry) {
		// doRetry is passed straight through to AnimDialogTask.
		super(activity, loading, loadFailId, doRetry);
		this.fundActivity = activity1;
	}

	final TotalPrsnGetFundActivity fundActivity;

	@Override
	public Object doInBackground(Object... params) {
		return queryTradeStatus();
	}

	@Override
	public void onResult(Object result) {
		handleQueryResult((AmountResult) result);
	}

	public AmountResult queryTradeStatus(Void... args) {
		AmountResult result = null;
		if (fundActivity.payApi == null) {
			fundActivity.payApi = AppEnv.getInstance().payApi;
		}
		try {
			// Mode 0 uses "3020", "3027", "3028" and "3041" for selectedIndex 0 to 3.
			if (fundActivity.collectionMode == 0) {
				if (fundActivity.selectedIndex == 0) {
					result = fundActivity.payApi
							.calculateFee(fundActivity.paymoneyEdit.getText().toString(), "3020", AppEnv.getInstance().user.getTermId());
				} else if (fundActivity.selectedIndex == 1) {
					result = fundActivity.payApi
							.calculateFee(fundActivity.paymoneyEdit.getText().toString(), "3027", AppEnv.getInstance().user.getTermId());
				} else if (fundActivity.selectedIndex == 2) {
					result = fundActivity.payApi
							.calculateFee(fundActivity.paymoneyEdit.getText().toString(), "3028", AppEnv.getInstance().user.getTermId());
				} else if (fundActivity.selectedIndex == 3) {
					result = fundActivity.payApi
							.calculateFee(fundActivity.paymoneyEdit.getText().toString(), "3041", AppEnv.getInstance().user.getTermId());
				}
			} else if (fundActivity.collectionMode == 1) {
				// Mode 1 uses "3026", "3021", "3022" and "3025" for selectedIndex 0 to 3.
				if (fundActivity.selectedIndex == 0) {
					result = fundActivity.payApi
							.calculateFee(fundActivity.paymoneyEdit.getText().toString(), "3026",
									AppEnv.getInstance().user.getTermId());
				} else if (fundActivity.selectedIndex == 1) {
					result = fundActivity.payApi
							.calculateFee(fundActivity.paymoneyEdit.getText().toString(), "3021",
									AppEnv.getInstance().user.getTermId());
				} else if (fundActivity.selectedIndex == 2) {
					result = fundActivity.payApi
							.calculateFee(fundActivity.paymoneyEdit.getText().toString(), "3022",
									AppEnv.getInstance().user.getTermId());
				} else if (fundActivity.selectedIndex == 3) {
					result = fundActivity.payApi
							.calculateFee(fundActivity.paymoneyEdit.getText().toString(), "3025",
									AppEnv.getInstance().user.getTermId());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		// An unmatched mode or index, or a caught exception, leaves result null, which
		// handleQueryResult treats as a load failure.
		return result;
	}

	public void handleQueryResult(AmountResult result) {
		if (result != null && result.code != -1) {
			if (result.isSuccess()) {
				// The whole result is kept on the activity, not just the amount text shown in
				// feeText.
				fundActivity.feeResult = result;
				fundActivity.feeText.setText(fundActivity.feeResult.getAmount());
			} else {
				// Code 29 opens page 1 and leaves the previous feeResult and feeText unchanged.
				if (result.code == 29) {
					UiEnv.getInstance().openPage(1, null);
				}
				else {
					// Clear the stored fee along with its text so neither describes a different
					// amount.
					fundActivity.feeResult = null;
					fundActivity.feeText.setText("");
					// This showToast overload also receives an Object array holding one empty
					// string.
					UiEnv.getInstance().showToast(fundActivity, result.getMsg(), new Object[]{""});
				}
			}
		} else {
			fundActivity.feeResult = null;
			fundActivity.feeText.setText("");
			UiEnv.getInstance()
					.showToast(fundActivity,
							fundActivity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay), new Object[]{""});
		}
	}
}
