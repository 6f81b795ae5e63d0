/*
 * Background task that asks the pay API to validate cards for the current member and the
 * activity's price, then shows the returned list. doInBackground runs requestBankList, and
 * onResult hands its value to showResult; both read and write fields of the owning list activity.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;
import android.util.Log;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.ListResult;
import com.lanlador.framework.widget.AnimDialogTask;

import java.util.ArrayList;

import org.json.JSONException;

class CardBankListTask extends AnimDialogTask {
	final CardNoIdentityListActivity activity;
	public CardBankListTask(CardNoIdentityListActivity activity, Activity context,
			int loadingMessageId, int failMessageId) {
		super(context, loadingMessageId, failMessageId);
		this.activity = activity;
	}

	public ListResult requestBankList(
			String... params) {
		if (activity.payApi == null) {
			activity.payApi = AppEnv.getInstance().payApi;
		}
		ListResult cardListResult = null;
		// JSON and message errors are only printed, so a failure returns null and showResult shows
		// the load-fail toast.
		try {
			Log.i("方法里的：",activity.price);
			cardListResult = activity.payApi.validateCard(
					AppEnv.getInstance().user.getMemberId()+"",activity.price+"");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return cardListResult;
	}

	public void showResult(ListResult result) {
		if (result == null || result.code == -1) {
			UiEnv.getInstance().showToast(activity,
					this.activity.getString(R.string.load_fail_com_lanlador_framework_pay));
		} else {
			if (result.code == 0) {
				activity.cardList = result.getList();
				// Code 0 replaces the activity's card list and gives the same list to the adapter;
				// code 29 opens page 1; other codes show the server message.
				activity.cardAdapter.setItems((ArrayList) activity.cardList);
			} else if (result.code == 29) {
				UiEnv.getInstance().openPage(1, null);
			} else {
				UiEnv.getInstance().showToast(activity, result.msg);
			}
		}
	}

	@Override
	public void onResult(Object result) {
		showResult((ListResult) result);
	}

	@Override
	public Object doInBackground(Object... params) {
		// The varargs arrive as Object[]; copying into a String[] gives requestBankList the array
		// type it declares.
		return requestBankList(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

}
