/*
 * Background task that asks the pay API for the fee on the amount typed in the recharge screen,
 * for the channel selected there, then shows the fee and the amount left after it. queryFee runs
 * off the UI thread and also writes the chosen channel code onto the activity, where the later
 * order submission reads it. showFee runs with that result and keeps the activity's stored fee and
 * fee text in step.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.widget.AnimDialogTask;

import java.math.BigDecimal;

import org.json.JSONException;

class FeeQueryTask extends AnimDialogTask {
	final RechargeActivity activity;
	public FeeQueryTask(RechargeActivity activity, Activity context, int loadingMessageId, int failMessageId, boolean useAnimation) {
		super(context, loadingMessageId, failMessageId, useAnimation);
		this.activity = activity;
	}

	public AmountResult queryFee(Void... params) {
		if (activity.payApi == null) {
			activity.payApi = AppEnv.getInstance().payApi;
		}
		AmountResult feeInfo = null;
		try {
			// Each channel index from 0 to 3 maps to its own channel code. Any other index skips
			// the call and leaves null, which showFee treats as a load failure.
			if (activity.selectedChannel == 0) {
				activity.channelCode = "100101";
				feeInfo = activity.payApi.calculateFee(activity.priceEdit.getText()
						.toString(), activity.channelCode, AppEnv.getInstance().user.getTermId());
			} else if (activity.selectedChannel == 1) {
				activity.channelCode = "100102";
				feeInfo = activity.payApi.calculateFee(activity.priceEdit.getText()
						.toString(), activity.channelCode, AppEnv.getInstance().user.getTermId());;
			} else if (activity.selectedChannel == 2) {
				activity.channelCode = "100103";
				feeInfo = activity.payApi.calculateFee(activity.priceEdit.getText()
						.toString(), activity.channelCode, AppEnv.getInstance().user.getTermId());;
			} else if (activity.selectedChannel == 3) {
				activity.channelCode = "100104";
				feeInfo = activity.payApi.calculateFee(activity.priceEdit.getText()
						.toString(), activity.channelCode, AppEnv.getInstance().user.getTermId());
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return feeInfo;
	}

	public void showFee(AmountResult feeInfo) {
		if (feeInfo == null || feeInfo.code == -1) {
			activity.feeInfo = null;
			activity.feeView.setText("");
			UiEnv.getInstance().showToast(activity,
					activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay), new Object[] { "" });
		} else {
			// On success the fee is subtracted from the amount and rounded half up to two places.
			// Example: amount "100" with fee "0.6" gives 99.4, shown as "99.4". Amount "0.5" with
			// fee "1" gives -0.5, which clears the fee and shows the too-small toast.
			if (feeInfo.isSuccess()) {
				activity.feeInfo = feeInfo;
				double sumPrice = Double.valueOf(activity.priceEdit.getText().toString());
				double fei = Double.valueOf(activity.feeInfo.getAmount().toString());
				double resultdd = sumPrice - fei;
				resultdd = new BigDecimal(resultdd).setScale(2,
						BigDecimal.ROUND_HALF_UP).doubleValue();
				if (resultdd < 0) {
					activity.feeInfo = null;
					activity.feeView.setText("");
					UiEnv.getInstance().showToast(
							activity,
							"充值金额不能小于手续费！",
							new Object[] { "" });
				} else {
					activity.feeView.setText(activity.feeInfo.getAmount());
					activity.ownMoneyView.setText(resultdd+"");
				}
			} else if (feeInfo.code == 29) {
				// Code 29 opens page 1 and leaves the fee fields as they were.
				UiEnv.getInstance().openPage(1, null);
			} else {
				activity.feeInfo = null;
				activity.feeView.setText("");
				UiEnv.getInstance().showToast(activity, feeInfo.getMsg(), new Object[] { "" });
			}
		}
	}

	@Override
	public void onResult(Object result) {
		showFee((AmountResult) result);
	}

	@Override
	public Object doInBackground(Object... params) {
		return queryFee();
	}

}
