/*
 * Background task that asks the pay API for the bill matching the activity's filled-in form
 * fields, business type and unique key. doInBackground runs queryBill with the four strings given
 * to execute, and onResult passes the reply to onBillResult. That method opens page 66 with the
 * bill details, opens page 1 for code 29, or shows a toast.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.utilitiespay;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.BillResponse;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class UtilitiesBillQueryTask extends
		AnimDialogTask<String, Void, BillResponse> {

	final UtilitiesPayActivity activity;

	public UtilitiesBillQueryTask(UtilitiesPayActivity utilitiespayactivity,
			Activity context, int msg, int error, boolean cancle) {
		super(context, msg, error, cancle);
		activity = utilitiespayactivity;
	}

	/**
	 * Returns null when the call throws a JSON or message error, which onBillResult then treats as
	 * a load failure.
	 */
	BillResponse queryBill(String... args) {

		BillResponse result = null;

		if (activity.service == null) {
			activity.service = AppEnv.getInstance().payApi;
		}

		try {
			// args needs at least four entries, in the order UtilitiesSubmitClickListener passes
			// them. formResult must already be loaded, because its forms are sent along with the
			// query.
			result = activity.service.getBill(
					activity.formResult.getForms(), activity.bizType,
					args[0], args[1], args[2], args[3], activity.uniqueKey);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}

		return result;
	}

	void onBillResult(BillResponse result) {
		if (result == null || result.code == -1) {
			UiEnv.getInstance().showToast(activity,
					activity.getString(R.string.load_fail_com_lanlador_framework_pay));
		} else if (result.isSuccess()) {
			Bundle bundle = new Bundle();
			// A successful reply with no info or an empty bill list does nothing: no page opens
			// and no toast appears.
			if (result.getInfo() != null && result.getInfo().getBill() != null
					&& result.getInfo().getBill().size() > 0) {
				bundle.putSerializable("billinfo", result.getInfo());
				bundle.putString("biz_type", activity.bizType);
				bundle.putString("charge_inst", activity.companyCode);
				bundle.putString("phone", activity.phoneNumber);
				// The key is spelled "uniqu_key" here and in UtilitiesPayOrderActivity, which
				// reads it back under that name.
				bundle.putString("uniqu_key", activity.uniqueKey);
				UiEnv.getInstance().openPage(66, bundle);
			}
		} else if (result.getCode() == 29) {
			// Code 29 opens page 1 with no extras; other failures show the server's message.
			UiEnv.getInstance().openPage(1, null);
		} else {
			UiEnv.getInstance().showToast(activity,
					result.getMsg(),"");
		}
	}

	public void onResult(BillResponse result) {
		onBillResult(result);
	}

	@Override
	public BillResponse doInBackground(String... params) {
		return queryBill(params);
	}
}
