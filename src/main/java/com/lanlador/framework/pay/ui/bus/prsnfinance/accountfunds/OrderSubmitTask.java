/*
 * Pays a withdrawal order with the entered password and, on success, closes the withdrawal screens
 * and opens a result page. onPreExecute shows a non-cancelable progress dialog kept on the
 * activity. doInBackground runs submitOrder off the UI thread. onPostExecute hands the
 * SuccessResult to handleOrderResult, which dismisses that dialog before acting on the outcome.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accountfunds;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.SuccessResult;

import org.json.JSONException;

class OrderSubmitTask extends AsyncTask {

	OrderSubmitTask(AccountWithdrawOrderActivity activity) {
		super();
		this.activity = activity;
	}

	final AccountWithdrawOrderActivity activity;

	protected SuccessResult submitOrder(Void... params) {
		if (activity.payService == null) {
			activity.payService = AppEnv.getInstance().payApi;
		}
		
		SuccessResult res = null;
		try {
			
			// The last known location is sent as "latitude,longitude", so 31.2 and 121.5 give
			// "31.2,121.5". With no location, only a lone comma is sent.
			if (AppEnv.getInstance().locationHelper.getLastLocation() == null) {
				res = activity.payService.payWithPassword("PAY_MEMBER",String.valueOf(AppEnv.getInstance().user.getMemberId()),
						activity.tradeNo, activity.passwordInput.getText().toString().trim(), ",");
			} else {
				res = activity.payService.payWithPassword("PAY_MEMBER",String.valueOf(AppEnv.getInstance().user.getMemberId()),activity.tradeNo,
						activity.passwordInput.getText().toString().trim(),AppEnv.getInstance().locationHelper.getLastLocation().getLatitude() + ","+ AppEnv.getInstance().locationHelper.getLastLocation().getLongitude());
			}
			
		} catch (JSONException e) {
			// Failures are printed and swallowed, so handleOrderResult gets null and shows the
			// load-failure toast.
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return res;
	}

	protected void handleOrderResult(SuccessResult result) {
		super.onPostExecute(result);
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (result == null || result.getCode() == -1) {
			UiEnv.getInstance().showToast(activity,activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay), "");
			return;
		}
		if (result.isSuccess()) {
			// UiEnv.finishAll runs first. Activity 23 is then finished if it is still found, and
			// then this one. Page 39 opens last, with this activity's fee and amount in its
			// extras.
			UiEnv.getInstance().finishAll();
			Bundle b=new Bundle();
			b.putString("result", "账户提现");
			b.putString("suceessdetail", "提现成功");
			b.putInt("type", 2);
			b.putString("charger", activity.charger);
			b.putString("money", activity.money);
			Activity a=UiEnv.getInstance().getActivity(Integer.valueOf(23)); 
			if(a!=null){
				a.finish();
			}
			activity.finish();
			UiEnv.getInstance().openPage(39, b);
		} else if (result.code == 29) {
			UiEnv.getInstance().openPage(1, null);
		} else {
			UiEnv.getInstance().showToast(activity,result.getMsg(), "");
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return submitOrder((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleOrderResult((SuccessResult) result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// The check keeps a dialog that is already showing from being replaced, so the single
		// dismiss in handleOrderResult closes it.
		if (activity.progressDialog == null
				|| !activity.progressDialog.isShowing()) {
			activity.progressDialog = ProgressDialog.show(activity, "", "请稍候");
			activity.progressDialog.setCancelable(false);
		}
	}
}
