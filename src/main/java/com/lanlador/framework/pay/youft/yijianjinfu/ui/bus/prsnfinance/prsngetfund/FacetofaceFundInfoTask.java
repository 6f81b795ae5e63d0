/*
 * Fetches the current member's fund information through AnimDialogTask. doInBackground calls
 * queryFundInfo, which asks the payment API for the member id held by the shared AppEnv user.
 * onResult casts the returned object and passes it to handleFundInfo. Code 0 copies the data into
 * that user, code 29 opens page 1 for a result with request code 2336, and other codes show a
 * toast.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class FacetofaceFundInfoTask extends AnimDialogTask {
	final FacetofaceGetFundActivity activity;

	public FacetofaceFundInfoTask(FacetofaceGetFundActivity activity, Activity context, int loadingMessage, int loadFail) {
		super(context, loadingMessage, loadFail);
		this.activity = activity;
	}

	public CashInfo queryFundInfo(Void... v) {
		CashInfo result = null;
		// Falls back to the shared AppEnv API when the screen has none, and stores it on the
		// activity.
		if (activity.payInfo == null) {
			activity.payInfo = AppEnv.getInstance().payApi;
		}
		// JSON and message exceptions are printed and leave result null, which handleFundInfo
		// reports with the load-failure string.
		try {
			result = activity.payInfo.getEnjoyfinMemberInfo(""+AppEnv.getInstance().user.getMemberId());

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void handleFundInfo(CashInfo result) {
		if (result == null || result.code == -1) {
			UiEnv.getInstance().showToast(activity, activity.getString(R.string.load_fail_com_lanlador_framework_pay));
		} else if (result.code == 0) {
			AppEnv.getInstance().user.copyFrom(result);
		} else if (result.code == 29) {
			UiEnv.getInstance().openPageForResult(1, new Bundle(), 2336);
		} else {
			UiEnv.getInstance().showToast(activity, result.msg);
		}
	}

	@Override
	public void onResult(Object o) {
		// The cast depends on doInBackground returning a CashInfo or null.
		handleFundInfo((CashInfo) o);
	}

	@Override
	public Object doInBackground(Object... os) {
		return queryFundInfo(new Void[0]);
	}
}
