/*
 * Background task that places a real-time collection order through
 * payApi.createPersonalCollectCert. It uses the amount and subject typed on
 * QuickPrsnGetFundActivity, plus the current user's member ID, terminal ID and terminal MAC from
 * AppEnv. The activity's index chooses only the last argument; the other arguments are built the
 * same way in all four branches. On success, onResult opens page 35 with the trade number, the
 * amount and type 4. Code 29 opens page 1, and other codes show the server message.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.OrderTrade;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * 异步任务：实时收款下单
 *
 */
class OrderSubmitTask extends AnimDialogTask<Void, Void, OrderTrade> {
	final QuickPrsnGetFundActivity activity;

	public OrderSubmitTask(QuickPrsnGetFundActivity arg0, Activity arg1, int arg2, int arg3) {
		super(arg1, arg2, arg3);
		this.activity = arg0;
	}

	@Override
	public OrderTrade doInBackground(Void... params) {
		// Falls back to the shared payApi when the activity has none, so the calls below
		// never run on a null field.
		if (activity.payApi == null) {
			activity.payApi = AppEnv.getInstance().payApi;
		}

		try {
			// Index 0, 1, 2 and 3 send "0", "6", "7" and "11". Any other index skips every branch
			// and reaches the final return null, which onResult reports as a load failure.
			if (activity.index == 0) {
				// The member ID is passed twice. The description joins the prefix, member ID and
				// subject: for example, member 1024 with subject "房租" gives "实时收款-1024-房租".
				return activity.payApi.createPersonalCollectCert(activity.et_paymoney.getText().toString(), AppEnv.getInstance().user.getMemberId() + "", AppEnv.getInstance().user.getMemberId() + "",
						activity.tv_sub.getText().toString(), AppEnv.getInstance().user.getTermId(), AppEnv.getInstance().user.getTermMac(), "实时收款-"+AppEnv.getInstance().user.getMemberId() + "-"+activity.tv_sub.getText().toString(),"0");
			} else if (activity.index == 1) {
				return activity.payApi.createPersonalCollectCert(activity.et_paymoney.getText().toString(), AppEnv.getInstance().user.getMemberId() + "", AppEnv.getInstance().user.getMemberId() + "",
						activity.tv_sub.getText().toString(), AppEnv.getInstance().user.getTermId(), AppEnv.getInstance().user.getTermMac(), "实时收款-"+AppEnv.getInstance().user.getMemberId() + "-"+activity.tv_sub.getText().toString(),"6");
			} else if (activity.index == 2) {
				return activity.payApi.createPersonalCollectCert(activity.et_paymoney.getText().toString(), AppEnv.getInstance().user.getMemberId() + "", AppEnv.getInstance().user.getMemberId() + "",
						activity.tv_sub.getText().toString(), AppEnv.getInstance().user.getTermId(), AppEnv.getInstance().user.getTermMac(), "实时收款-"+AppEnv.getInstance().user.getMemberId() + "-"+activity.tv_sub.getText().toString(), "7");
			} else if (activity.index == 3)
				return activity.payApi.createPersonalCollectCert(activity.et_paymoney.getText().toString(), AppEnv.getInstance().user.getMemberId() + "", AppEnv.getInstance().user.getMemberId() + "",
						activity.tv_sub.getText().toString(), AppEnv.getInstance().user.getTermId(), AppEnv.getInstance().user.getTermMac(), "实时收款-"+AppEnv.getInstance().user.getMemberId() + "-"+activity.tv_sub.getText().toString(), "11");

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onResult(OrderTrade order) {
		// Null covers both a thrown exception and an unmatched index; code -1 gets the same
		// generic failure toast.
		if (order == null || order.code == -1) {
			UiEnv.getInstance().showToast(activity, activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay));
			return;
		}

		if (order.isSuccess()) {
			Bundle bundle = new Bundle();
			bundle.putString("trade_no", order.getTradeNo());
			// The amount is read from the field again when the result arrives, not kept from the
			// moment of submit.
			bundle.putString("pric", activity.et_paymoney.getText().toString());
			bundle.putInt("type", 4);
			UiEnv.getInstance().openPage(35, bundle);
		} else if (order.code == 29){
			UiEnv.getInstance().openPage(1,null);
		}else {
			UiEnv.getInstance().showToast(activity, order.getMsg());
		}
	}
}
