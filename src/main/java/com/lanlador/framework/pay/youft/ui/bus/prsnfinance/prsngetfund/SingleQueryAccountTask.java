/*
 * Loads the member's default account for the single-channel screen and fills the bank views.
 * queryAccountInfo fetches a CashInfo by member id through getOAuthMember. showAccountInfo copies
 * a code-0 result into the app-wide user, then reads the branch, the masked holder name and the
 * masked card number from that user's card.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * 查询默认账户信息<br>
 * 
 *
 */
class SingleQueryAccountTask extends AnimDialogTask<Void, Object, CashInfo> {

	private final Single3026PrsnGetFundActivity fundActivity;

	public SingleQueryAccountTask(Single3026PrsnGetFundActivity fundActivity,
			Activity activity, int loadingMsgResId, int loadFailMsgResId) {
		super(activity, loadingMsgResId, loadFailMsgResId);
		this.fundActivity = fundActivity;
	}

	public CashInfo queryAccountInfo(Void... params) {
		CashInfo cashInfo = null;
		if (this.fundActivity.payApi == null) {
			// payApi is filled lazily from AppEnv and kept on the activity for later tasks.
			this.fundActivity.payApi = AppEnv.getInstance().payApi;
		}

		try {
			cashInfo = this.fundActivity.payApi.getOAuthMember(AppEnv
					.getInstance().user.getMemberId()
					+ "");
		} catch (JSONException e) {
			// Failures are only printed. showAccountInfo turns the null result into a load-failure
			// toast.
			e.printStackTrace();
		} catch (MessageException ex) {
			ex.printStackTrace();
		}

		return cashInfo;
	}

	/**
	 * 显示默认账户信息
	 */
	public void showAccountInfo(CashInfo cashInfo) {
		// Success is checked as code 0 here, not through isSuccess as in the fee and order tasks.
		if (cashInfo == null || cashInfo.code == -1) {
			UiEnv.getInstance().showToast(
					this.fundActivity,
					this.fundActivity.getString(R.string.load_fail_com_lanlador_framework_pay));
			return;
		}

		// 账户信息填充
		if (cashInfo.code == 0) {
			// This copy must come first, since the views below read from the updated user rather
			// than from cashInfo.
			AppEnv.getInstance().user.copyFrom(cashInfo);
			this.fundActivity.branchView.setText(AppEnv.getInstance().user
					.getCard().getCardname()); // 支行
			this.fundActivity.nameView.setText(PayUtils
					.maskName(AppEnv.getInstance().user.getCard()
							.getCardholder())); // 姓名
			// The card number view shows the masked value of the card's number.
			this.fundActivity.cardNoView
					.setText(PayUtils.maskCardNumber(AppEnv.getInstance().user
							.getCard().getCardNumber())); // 账号
		} else {
			// 异常处理
			if (cashInfo.code == 29) {

				// Code 29 opens page 1 for a result, with request code 2336. Any other code shows
				// cashInfo.msg as a toast.
				Bundle param = new Bundle();
				// 跳转登录界面
				UiEnv.getInstance().openPageForResult(1, param, 2336);

			} else {
				UiEnv.getInstance().showToast(this.fundActivity, cashInfo.msg);
			}
		}
	}

	/*-----------------------------------------------------------*
	 * 抽象方法
	 *-----------------------------------------------------------*/
	@Override
	public void onResult(CashInfo result) {
		showAccountInfo(result);
	}

	@Override
	public CashInfo doInBackground(Void... params) {
		return queryAccountInfo(params);
	}
}
