/*
 * Sends the entered verification code for the card on NewZhengxinVaildActivity and opens the next
 * page when it passes. doInBackground converts its arguments to Strings and calls
 * queryValidStatus, which posts the masked PAN, the member id and the first argument to
 * verifyNoteCode. onResult hands the ResultState to handleValidStatus, whose branches match
 * CardSubmitTask except that the next page comes from activity.goAction.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import com.lanlador.framework.http.MessageException;
import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.ResultState;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * 提交短信验证码，验证通过后进入下一页面。
 */
class NewValidStatusTask extends AnimDialogTask {

	public NewValidStatusTask(NewZhengxinVaildActivity zhengxinVaildActivity, Activity goAct,
			int loadingResImg, int failResImg) {
		super(goAct, loadingResImg, failResImg);
		activity=zhengxinVaildActivity;
	}

	final NewZhengxinVaildActivity activity;

	public ResultState queryValidStatus(String... params) {
		// payApi is filled from AppEnv only when missing and stored on the activity for reuse.
		if (activity.payApi == null)
			activity.payApi = AppEnv.getInstance().payApi;
		ResultState pInfo = null;
		try {
			// params[0] must exist or this throws before the try can help; JSON and message errors
			// are printed and leave pInfo null.
			pInfo = activity.payApi
					.verifyNoteCode(activity.cardInfo.getMaskedPAN(), String.valueOf(AppEnv.getInstance()
							.user.getMemberId()), params[0]);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return pInfo;
	}

	public void handleValidStatus(ResultState pInfo) {
		if (pInfo == null || pInfo.code == -1) {
			UiEnv.getInstance().showToast(
					activity,
					activity.getResources().getString(
							R.string.load_fail_com_lanlador_framework_pay));
		} else {
			if (pInfo.code == 0) {
				// Code 0 alone is not enough: only result state 2 moves on, any other state shows
				// the message.
				if (pInfo.getResultState() == 2) {
					Bundle data = new Bundle();
					data.putSerializable("cardinfo", activity.cardInfo);
					data.putString("pric", activity.price);
					data.putString("trade_no", activity.tradeNo);
					data.putInt("type", activity.type);
					// The card, price, trade number and type travel to the goAction page, and
					// finishing removes this screen from the back stack.
					UiEnv.getInstance().openPage(activity.goAction, data);
					activity.finish();
				} else {
					UiEnv.getInstance().showToast(activity, pInfo.getMsg());
				}

			} else if (pInfo.code == 29) {
				UiEnv.getInstance().openPage(1, null);
			} else {
				UiEnv.getInstance().showToast(activity, pInfo.getMsg());
			}
		}
	}

	@Override
	public void onResult(Object pInfo) {
		this.handleValidStatus((ResultState) pInfo);
	}

	@Override
	public Object doInBackground(Object... params) {
		// Every argument must be a String, otherwise the copy throws ArrayStoreException.
		return this.queryValidStatus(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

}
