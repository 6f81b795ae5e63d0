/*
 * Gets the fee for the amount typed on GatheringActivity through AnimDialogTask; GatheringStarter
 * creates it with postSuccess true. doInBackground calls queryBalance, which passes the entered
 * text and code "3045" to calculateFee. onResult hands the AmountResult to handleBalanceResult.
 * Success stores the result in feeResult and writes its amount into feeView; failures clear both
 * and show a toast.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class GatheringQueryTask extends AnimDialogTask {
	final GatheringActivity activity;

	public GatheringQueryTask(final GatheringActivity activity,
			Activity context, int loadingMessage, int loadFail,
			boolean postSuccess) {
		super(context, loadingMessage, loadFail, postSuccess);

		this.activity = activity;
	}

	public AmountResult queryBalance(Void... v) {
		AmountResult ar = null;
		// Takes the shared AppEnv API when the screen has none, and stores it on the activity.
		if (activity.payInfo == null) {
			activity.payInfo = AppEnv.getInstance().payApi;
		}
		try {
			ar = activity.payInfo.calculateFee(
					activity.feeNumView.getText().toString(), "3045", AppEnv
							.getInstance().user.getToken());

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return ar;
	}

	public void handleBalanceResult(AmountResult ar) {
		// A null result means calculateFee returned null or a JSON or message exception was caught
		// and printed in queryBalance.
		if (ar == null || ar.code == -1) {
			activity.feeResult = null;
			activity.feeView.setText("");
			UiEnv.getInstance().showToast(
					activity,
					activity.getResources().getString(
							R.string.load_fail_com_lanlador_framework_pay), "");
		} else if (ar.isSuccess()) {
			activity.feeResult = ar;
			activity.feeView.setText(activity.feeResult.getAmount());
		} else if (ar.code == 29) {
			UiEnv.getInstance().openPage(1, null);
		} else {
			activity.feeResult = null;
			activity.feeView.setText("");
			UiEnv.getInstance().showToast(activity, ar.getMsg(), "");
		}
	}

	@Override
	public void onResult(Object o) {
		// The cast depends on doInBackground returning an AmountResult or null.
		handleBalanceResult((AmountResult) o);
	}

	@Override
	public Object doInBackground(Object... os) {
		return queryBalance(new Void[0]);
	}
}
