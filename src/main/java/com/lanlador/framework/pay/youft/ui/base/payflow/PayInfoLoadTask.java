/*
 * Fetches the logged-in member's cash info in the background and acts on it in the owning
 * SwipePayActivity. doInBackground calls queryPayInfo, and onResult passes the resulting CashInfo
 * to handlePayInfo, which branches on its code. Null or -1 toasts a load failure. 0 copies the
 * record into the global user and may start the pay flow. 29 opens page 1 for result with request
 * 2336. Any other code toasts the server message.
 */
package com.lanlador.framework.pay.youft.ui.base.payflow;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class PayInfoLoadTask extends AnimDialogTask {
	public PayInfoLoadTask(SwipePayActivity activity, Activity context,
			int waitingMsgId, int errorMsgId) {
		super(context, waitingMsgId, errorMsgId);
		this.activity = activity;
	}

	/**
	 * Both caught exceptions are only printed, so a failed call returns null, which handlePayInfo
	 * treats the same as code -1.
	 */
	public CashInfo queryPayInfo(Void[] unused) {
		CashInfo payInfo = null;

		if (activity.payHelper == null) {
			activity.payHelper = AppEnv.getInstance().payApi;
		}
		try {
			payInfo = activity.payHelper.getOAuthMember(""
					+ AppEnv.getInstance().user.getMemberId());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return payInfo;
	}

	public void handlePayInfo(CashInfo payInfo) {
		if (payInfo == null || payInfo.code == -1)
			UiEnv
					.getInstance()
					.showToast(
							activity,
							activity
									.getString(R.string.load_fail_com_lanlador_framework_pay));

		else if (payInfo.code == 0) {
			AppEnv.getInstance().user.copyFrom(payInfo);

			if (activity.checkAuthRequired())
				activity.startPayFlow();

		}else if(payInfo.code == 29){
			UiEnv.getInstance().openPageForResult(
					1,
					new Bundle(), 2336);
		}else {
			UiEnv.getInstance().showToast(activity, payInfo.msg);

		}
	}

	@Override
	public void onResult(Object obj) {
		handlePayInfo((CashInfo) obj);
	}

	@Override
	public Object doInBackground(Object... aobj) {
		return queryPayInfo(null);
	}

	final SwipePayActivity activity;
}
