/*
 * Sends the selected card to the pay API as the member's bound card. A non-cancelable progress
 * dialog is shown from onPreExecute until the result arrives on the UI thread. On success the card
 * is set on the global user and saved in the local store. Pages 11 and 15 are finished if open,
 * success page 39 is opened and this screen finishes. The dialog lives in the activity's
 * progressDialog field, which onDestroy also dismisses.
 */
package com.lanlador.framework.pay.ui.base.card;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.BankBindResult;

import org.json.JSONException;

class SubmitBankcardBindTask extends AsyncTask<Void, Void, BankBindResult> {
	final SubmitBankcardActivity activity;

	SubmitBankcardBindTask(SubmitBankcardActivity activity) {
		super();
		this.activity = activity;
	}

	protected BankBindResult bindCard(Void... params) {
		BankBindResult resultMessage = null;
		if (this.activity.bankcardService == null) {
			this.activity.bankcardService = AppEnv.getInstance().payApi;
		}
		try {
			resultMessage = this.activity.bankcardService.updateBankBind(
					this.activity.cardInfo,
					String.valueOf(AppEnv.getInstance().user.getMemberId()));
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		} catch (MessageException messageException) {
			messageException.printStackTrace();
		}
		return resultMessage;
	}

	@Override
	protected BankBindResult doInBackground(Void... params) {
		return bindCard(params);
	}

	protected void showBindResult(BankBindResult resultMessage) {
		super.onPostExecute(resultMessage);
		// The dialog is dismissed before any branch, so it does not stay up after a failure or
		// after the screen moves on.
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (resultMessage == null || resultMessage.getCode() == -1) {
			UiEnv.getInstance().showToast(this.activity,this.activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay),new Object[]{""});
		} else if (resultMessage.isSuccess()) {
			// Order here: global user first, then local history keyed by member id. Pages 11 and
			// 15 are closed before success page 39 (type 1) opens.
			AppEnv.getInstance().user
					.setCard(this.activity.cardInfo);
			this.activity.cardStore.saveBindCard(this.activity.cardInfo,
					String.valueOf(AppEnv.getInstance().user.getMemberId()));
			Activity activity = UiEnv.getInstance().getActivity(11);
			if (activity != null) {
				activity.finish();
			}
			activity = UiEnv.getInstance().getActivity(15);
			if (activity != null) {
				activity.finish();
			}
			Bundle bundle = new Bundle();
			bundle.putString("result", this.activity.getResources().getString(
					R.string.cardmanage_com_lanlador_framework_pay));
			bundle.putString("suceessdetail", "银行卡绑定成功");
			bundle.putInt("type", 1);
			UiEnv.getInstance().openPage(39, bundle);

			this.activity.finish();
		} else if (resultMessage.getCode() == 29) {
			UiEnv.getInstance().openPage(1, null);
		} else {
			UiEnv.getInstance().showToast(this.activity, resultMessage.getMsg(),new Object[]{""});
		}
	}

	@Override
	protected void onPostExecute(BankBindResult result) {
		showBindResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// A new dialog is created only when none is showing. A second task started meanwhile
		// reuses the visible dialog instead of stacking another.
		if ((activity.progressDialog == null || !activity.progressDialog.isShowing()) == true) {
			activity.progressDialog = ProgressDialog.show(this.activity, "", "请稍候");
			activity.progressDialog.setCancelable(false);
		}
	}
}
