/*
 * Creates a trade order from the fund screen and opens the next page with its trade number.
 * createTradeOrder reads the amount, subText, collectionMode and selectedIndex from the activity.
 * From these it picks one of two payApi calls and a type argument, and returns the OrderTrade.
 * handleOrderResult then either passes trade_no and the amount to page 35 or reports the failure.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.OrderTrade;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class TotalPrsnGetFundOrderTask extends AnimDialogTask {

	public TotalPrsnGetFundOrderTask(TotalPrsnGetFundActivity activity1, Activity activity,
			int loading, int loadFailId) {
		super(activity, loading, loadFailId);
		this.fundActivity = activity1;
	}

	final TotalPrsnGetFundActivity fundActivity;

	@Override
	public Object doInBackground(Object... params) {
		return createTradeOrder();
	}

	@Override
	public void onResult(Object result) {
		handleOrderResult((OrderTrade) result);
	}

	public OrderTrade createTradeOrder(Void... args) {
		// Fill the shared payApi lazily from AppEnv if the activity has none yet.
		if (fundActivity.payApi == null) {
			fundActivity.payApi = AppEnv.getInstance().payApi;
		}
		try {
			// Mode 0 calls createPersonalCollectCert; selectedIndex 0, 1, 2 and 3 differ only in
			// the last argument, "0", "6", "7" or "11".
			if (fundActivity.collectionMode == 0) {
				if (fundActivity.selectedIndex == 0) {
					// The member ID is passed twice as a string. The remark is the prefix, the
					// member ID, "-" and subText, so member 1001 with subText "A" gives
					// "实时收款-1001-A".
					return fundActivity.payApi.createPersonalCollectCert(fundActivity.paymoneyEdit.getText()
									.toString(),
							new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId()))
									.toString(),
							new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId()))
									.toString(),
							fundActivity.subText.getText().toString(), AppEnv.getInstance().user.getTermId(),
							AppEnv.getInstance().user.getTermMac(),
							"实时收款-" + AppEnv.getInstance().user.getMemberId() + "-"
									+ fundActivity.subText.getText().toString(),
							"0");
				} else if (fundActivity.selectedIndex == 1) {
					return fundActivity.payApi.createPersonalCollectCert(fundActivity.paymoneyEdit.getText()
									.toString(),
							new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId()))
									.toString(),
							new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId()))
									.toString(),
							fundActivity.subText.getText().toString(), AppEnv.getInstance().user.getTermId(),
							AppEnv.getInstance().user.getTermMac(),
							"实时收款-" + AppEnv.getInstance().user.getMemberId() + "-"
									+ fundActivity.subText.getText().toString(),
							"6");
				} else if (fundActivity.selectedIndex == 2) {
					return fundActivity.payApi.createPersonalCollectCert(fundActivity.paymoneyEdit.getText()
									.toString(),
							new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId()))
									.toString(),
							new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId()))
									.toString(),
							fundActivity.subText.getText().toString(), AppEnv.getInstance().user.getTermId(),
							AppEnv.getInstance().user.getTermMac(),
							"实时收款-" + AppEnv.getInstance().user.getMemberId() + "-"
									+ fundActivity.subText.getText().toString(),
							"7");
				} else if (fundActivity.selectedIndex == 3) {
					return fundActivity.payApi.createPersonalCollectCert(fundActivity.paymoneyEdit.getText()
									.toString(),
							new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId()))
									.toString(),
							new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId()))
									.toString(),
							fundActivity.subText.getText().toString(), AppEnv.getInstance().user.getTermId(),
							AppEnv.getInstance().user.getTermMac(),
							"实时收款-" + AppEnv.getInstance().user.getMemberId() + "-"
									+ fundActivity.subText.getText().toString(),
							"11");
				}
			} else if (fundActivity.collectionMode == 1) {
				// Mode 1 calls createPersonalCollect instead; index 0, 1, 2 and 3 differ only in
				// the second argument, "5", "1", "2" or "4", and the remark uses the prefix
				// "个人收款-".
				if (fundActivity.selectedIndex == 0) {
					return fundActivity.payApi.createPersonalCollect(fundActivity.paymoneyEdit.getText()
							.toString(), "5", new StringBuilder(String
							.valueOf(AppEnv.getInstance().user.getMemberId())).toString(),
							new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId()))
									.toString(),
							fundActivity.subText.getText().toString(), AppEnv.getInstance().user.getTermId(),
							AppEnv.getInstance().user.getTermMac(),
							"个人收款-" + AppEnv.getInstance().user.getMemberId()
									+ "-"
									+ fundActivity.subText.getText().toString());
				} else if (fundActivity.selectedIndex == 1) {
					return fundActivity.payApi.createPersonalCollect(fundActivity.paymoneyEdit.getText()
							.toString(), "1", new StringBuilder(String
							.valueOf(AppEnv.getInstance().user.getMemberId())).toString(),
							new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId()))
									.toString(),
							fundActivity.subText.getText().toString(), AppEnv.getInstance().user.getTermId(),
							AppEnv.getInstance().user.getTermMac(),
							"个人收款-" + AppEnv.getInstance().user.getMemberId()
									+ "-"
									+ fundActivity.subText.getText().toString());
				} else if (fundActivity.selectedIndex == 2) {
					return fundActivity.payApi.createPersonalCollect(fundActivity.paymoneyEdit.getText()
							.toString(), "2", new StringBuilder(String
							.valueOf(AppEnv.getInstance().user.getMemberId())).toString(),
							new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId()))
									.toString(),
							fundActivity.subText.getText().toString(), AppEnv.getInstance().user.getTermId(),
							AppEnv.getInstance().user.getTermMac(),
							"个人收款-" + AppEnv.getInstance().user.getMemberId()
									+ "-"
									+ fundActivity.subText.getText().toString());
				} else if (fundActivity.selectedIndex == 3) {
					return fundActivity.payApi.createPersonalCollect(fundActivity.paymoneyEdit.getText()
							.toString(), "4", new StringBuilder(String
							.valueOf(AppEnv.getInstance().user.getMemberId())).toString(),
							new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId()))
									.toString(),
							fundActivity.subText.getText().toString(), AppEnv.getInstance().user.getTermId(),
							AppEnv.getInstance().user.getTermMac(),
							"个人收款-" + AppEnv.getInstance().user.getMemberId()
									+ "-"
									+ fundActivity.subText.getText().toString());
				}
			}
		} catch (JSONException e) {
			// A JSON failure returns null at once; a MessageException is logged and falls through
			// to the same null.
			e.printStackTrace();
			return null;
		} catch (MessageException e) {
			e.printStackTrace();
		}
		// Any collectionMode other than 0 or 1, or a selectedIndex outside 0 to 3, matches no
		// branch and ends here with null.
		return null;
	}

	public void handleOrderResult(OrderTrade result) {
		// A null result and code -1 both lead to the generic load-failure toast.
		if (result != null && result.code != -1) {
			// Success is judged by isSuccess(), not by comparing code with 0.
			if (result.isSuccess()) {
				Bundle bundle = new Bundle();
				bundle.putString("trade_no", result.getTradeNo());
				// "pric" carries the raw text of the amount field, not a parsed number.
				bundle.putString("pric", fundActivity.paymoneyEdit.getText().toString());
				// Only mode 0 adds type 4 to the bundle; mode 1 orders open page 35 without it.
				if (fundActivity.collectionMode == 0) {
					bundle.putInt("type", 4);
				}
				UiEnv.getInstance().openPage(35, bundle);
			} else {
				// Code 29 opens page 1 instead of showing the server message.
				if (result.code == 29) {
					UiEnv.getInstance().openPage(1, null);
				}
				else {
					UiEnv.getInstance().showToast(fundActivity, result.getMsg());
				}
			}
		} else {
			UiEnv.getInstance()
					.showToast(fundActivity,
							fundActivity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay));
		}
	}
}
