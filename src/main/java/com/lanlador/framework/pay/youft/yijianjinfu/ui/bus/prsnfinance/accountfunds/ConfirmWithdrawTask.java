/*
 * Confirms a pending withdrawal by paying its trade number with the member's password, using
 * ConfirmWithdrawActivity's tradeNo, pwd, charger and money. onPreExecute shows a non-cancelable
 * "please wait" dialog, and doInBackground calls requestConfirm. onPostExecute hands the
 * SuccessResult to showConfirmResult, which dismisses the dialog before any branch. On success the
 * pay flow is exited, page 23's activity (if open) and this activity are finished, and page 39
 * opens with the result, detail text, type 2, charger and money.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.SuccessResult;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

import org.json.JSONException;

class ConfirmWithdrawTask extends AsyncTask {

	protected SuccessResult requestConfirm(Void... arg0) {
		SuccessResult resut = null;
		if (activity.payApi == null) {
			activity.payApi = AppEnv.getInstance().payApi;
		}
		try {
			// Without a known location the coordinate argument is a bare ",". Otherwise it is
			// latitude, a comma, then longitude, so 31.2 and 121.5 give "31.2,121.5".
			if (AppEnv.getInstance().locationHelper.getLastLocation() == null) {
				resut = activity.payApi.payWithPassword(
						"PAY_MEMBER",
						String.valueOf(AppEnv.getInstance().user.getMemberId()),
						activity.tradeNo,
						activity.pwd,
						",");
			} else {
				resut = activity.payApi.payWithPassword(
						"PAY_MEMBER",
						String.valueOf(AppEnv.getInstance().user.getMemberId()),
						activity.tradeNo,
						activity.pwd,
						AppEnv.getInstance().locationHelper.getLastLocation().getLatitude() + ","
								+ AppEnv.getInstance().locationHelper.getLastLocation().getLongitude());
			}

		} catch (JSONException e) {
			// Errors are logged and leave the result null, which shows the load-failure toast.
			e.printStackTrace();
			Log.e(getClass().getSimpleName(), e.getMessage());
		} catch (MessageException e) {
			e.printStackTrace();
			Log.e(getClass().getSimpleName(), e.getMessage());
		}
		return resut;
	}

	protected void showConfirmResult(SuccessResult result) {
		super.onPostExecute(result);
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// Code -1 is treated the same as no response, with the generic load-failure text instead
		// of the server message.
		if (result == null || result.getCode() == -1) {
			UiEnv.getInstance().showToast(
					activity,
					activity.getResources().getString(
							R.string.load_fail_com_lanlador_framework_pay), new Object[] { "" });
		} else if (result.isSuccess()) {
			UiEnv.getInstance().exitPayFlow();
			Bundle bundle = new Bundle();
			bundle.putString("result", "账户提现");
			bundle.putString("suceessdetail", "提现成功");
			bundle.putInt("type", 2);
			bundle.putString("charger", activity.charger);
			bundle.putString("money", activity.money);
			Activity oldActivity = UiEnv.getInstance().getActivity(23);
			if (oldActivity != null) {
				oldActivity.finish();
			}
			activity.finish();
			UiEnv.getInstance().openPage(
					39,
					bundle);
		} else {
			// Code 29 opens page 1 and skips the toast. The dialog is already dismissed above.
			if (result.code == 29) {
				UiEnv.getInstance().openPage(1, null);
				return;
			}
			UiEnv.getInstance().showToast(activity, result.getMsg(), new Object[] { "" });
		}
	}

	ConfirmWithdrawTask(ConfirmWithdrawActivity activity1) {
		super();
		this.activity = activity1;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return requestConfirm(new Void[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		showConfirmResult((SuccessResult) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// 进度条提示
		if (activity.progressDialog == null
				|| !activity.progressDialog.isShowing()) {
			// A new dialog is made only when none is showing, so a second run does not stack
			// dialogs.
			activity.progressDialog = ProgressDialog.show(activity, "", "请稍候");
			activity.progressDialog.setCancelable(false);
		}
	}

	private final ConfirmWithdrawActivity activity;
}
