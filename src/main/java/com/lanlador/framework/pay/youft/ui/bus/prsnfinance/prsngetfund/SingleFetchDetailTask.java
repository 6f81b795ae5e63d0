/*
 * Fetches the fee for the single-channel screen, always with code "3026", and shows it.
 * fetchDetail calls calculateFee with the amount text and terminal id. showDetail keeps a
 * successful result in feeInfo and shows its amount, clearing both on failure.
 * SingleSubmitCheckRunnable starts this task.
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

/**
 * 获取费用<br>
 * 
 *
 */
class SingleFetchDetailTask extends AnimDialogTask<Void, Object, AmountResult> {

	private final Single3026PrsnGetFundActivity fundActivity;

	public SingleFetchDetailTask(Single3026PrsnGetFundActivity fundActivity,
			Activity activity, int loadingMsgResId, int loadFailMsgResId,
			boolean hasFrame) {
		super(activity, loadingMsgResId, loadFailMsgResId, hasFrame);
		this.fundActivity = fundActivity;
	}

	public AmountResult fetchDetail(Void... params) {
		AmountResult feeInfo = null;

		if (this.fundActivity.payApi == null) {
			// Same lazy payApi fill as the other tasks.
			this.fundActivity.payApi = AppEnv.getInstance().payApi;
		}

		try {
			// 获取费用
			feeInfo = this.fundActivity.payApi.calculateFee(
					this.fundActivity.amountEdit.getText().toString(), "3026",
					AppEnv.getInstance().user.getTermId());
		} catch (JSONException e) {
			// Errors are only printed and yield null, which showDetail treats as a load failure.
			e.printStackTrace();
		} catch (MessageException ex) {
			ex.printStackTrace();
		}

		return feeInfo;
	}

	/**
	 * 更新界面
	 */
	public void showDetail(AmountResult result) {
		// A null result or code -1 clears the fee state and shows the generic failure text, with
		// an empty second toast argument.
		if (result == null || result.code == -1) {
			this.fundActivity.feeInfo = null;
			this.fundActivity.feeView.setText("");
			UiEnv.getInstance().showToast(
					this.fundActivity,
					this.fundActivity.getResources().getString(
							R.string.load_fail_com_lanlador_framework_pay), "");
			return;
		}

		// Code 29 opens page 1 and leaves feeInfo and feeView untouched. Other failure codes clear
		// both and show the result's message.
		if (result.isSuccess()) {
			this.fundActivity.feeInfo = result;
			this.fundActivity.feeView.setText(this.fundActivity.feeInfo.getAmount());
		} else {
			// 异常处理
			if (result.code == 29) {

				// 跳转登录界面
				UiEnv.getInstance().openPage(1, null);
			} else {
				this.fundActivity.feeInfo = null;
				this.fundActivity.feeView.setText("");
				UiEnv.getInstance().showToast(this.fundActivity,
						result.getMsg(), "");
			}
		}
	}

	/*-----------------------------------------------------------*
	 * 抽象方法
	 *-----------------------------------------------------------*/
	@Override
	public void onResult(AmountResult result) {
		showDetail(result);
	}

	@Override
	public AmountResult doInBackground(Void... params) {
		return fetchDetail(params);
	}
}
