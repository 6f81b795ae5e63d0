/*
 * Fetches the fee for the entered amount in the background and shows it. fetchFund picks a fee
 * code from the selected channel index and calls calculateFee with the amount text and terminal
 * id. showFund stores a successful AmountResult in the activity's feeInfo and puts its amount in
 * feeView. SubmitCheckRunnable and ChannelSelectListener both start this task.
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
 */
class FetchFundTask extends AnimDialogTask<Void, Object, AmountResult> {

	private final SimplePrsnGetFundActivity fundActivity;

	public FetchFundTask(SimplePrsnGetFundActivity fundActivity, Activity activity,
			int loadingMsgResId, int loadFailMsgResId, boolean hasFrame) {
		super(activity, loadingMsgResId, loadFailMsgResId, hasFrame);
		this.fundActivity = fundActivity;
	}

	public AmountResult fetchFund(Void... params) {
		AmountResult feeInfo = null;

		if (this.fundActivity.payApi == null) {
			// This lazy fill is shared with the other tasks, so whichever task runs first sets
			// payApi.
			this.fundActivity.payApi = AppEnv.getInstance().payApi;
		}

		try {
			// 获取费用
			if (this.fundActivity.selectedTypeIndex == 0) {
				// Index 0 sends code "3020" and index 1 sends "3028". Any other index returns
				// null, which is shown as a load failure.
				feeInfo = this.fundActivity.payApi.calculateFee(
						this.fundActivity.amountEdit.getText().toString(), "3020",
						AppEnv.getInstance().user.getTermId());
			} else if (this.fundActivity.selectedTypeIndex == 1) {
				feeInfo = this.fundActivity.payApi.calculateFee(
						this.fundActivity.amountEdit.getText().toString(), "3028",
						AppEnv.getInstance().user.getTermId());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException ex) {
			ex.printStackTrace();
		}

		return feeInfo;
	}

	/**
	 * 更新界面
	 */
	public void showFund(AmountResult result) {
		// A null result or code -1 clears both feeInfo and the fee text before the toast, so no
		// earlier fee remains on screen.
		if (result == null || result.code == -1) {
			this.fundActivity.feeInfo = null;
			this.fundActivity.feeView.setText("");
			UiEnv.getInstance().showToast(
					this.fundActivity,
					this.fundActivity.getResources().getString(
							R.string.load_fail_com_lanlador_framework_pay), "");
			return;
		}

		// Only a success result is kept in feeInfo. Code 29 opens page 1 and, unlike the other
		// failure codes, leaves feeInfo and the view as they were.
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
		showFund(result);
	}

	@Override
	public AmountResult doInBackground(Void... params) {
		return fetchFund(params);
	}
}
