/*
 * Background task that loads the input fields a chosen utility company needs and builds one form
 * row per field in the activity. doInBackground passes the company code and unique key to
 * queryForm, and onResult hands the reply to handleFormResult. On success that method stores the
 * reply as the activity's formResult, inflates the rows and lets showFormFields label them. On
 * failure it clears the rows and reports the problem.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.utilitiespay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CheckCodeResult;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class UtilitiesFormQueryTask extends
		AnimDialogTask<String, Void, CheckCodeResult> {

	final UtilitiesPayActivity activity;

	public UtilitiesFormQueryTask(UtilitiesPayActivity utilitiespayactivity,
			Activity context, int msg, int error, boolean cancle) {
		super(context, msg, error, cancle);
		activity = utilitiespayactivity;
	}

	/**
	 * args[0] is the company code and args[1] the unique key. A caught JSON or message error
	 * yields null.
	 */
	public CheckCodeResult queryForm(String... args) {

		CheckCodeResult result = null;

		if (activity.service == null) {
			activity.service = AppEnv.getInstance().payApi;
		}

		try {
			result = activity.service.getCompanyFare(activity.bizType, args[0],
					args[1]);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}

		return result;
	}

	public void handleFormResult(CheckCodeResult result) {
		if (result == null || result.code == -1) {
			if (activity.formContainer != null)
				activity.formContainer.removeAllViews();
			UiEnv.getInstance().showToast(activity,
					activity.getString(R.string.load_fail_com_lanlador_framework_pay));
		} else if (result.isSeccess()) {
			// Old rows are removed before new ones are inflated, so row i lines up with field i.
			// showFormFields and collectFormValues both rely on that index order.
			activity.formResult = result;
			if (activity.formContainer != null)
				activity.formContainer.removeAllViews();
			for (int k = 0; k < result.getForms().size(); k++) {
				View view = activity.inflater.inflate(
						R.layout.editform_item_com_lanlador_framework_pay, null);
				activity.formContainer.addView(view);
			}
			activity.showFormFields(result);
		} else if (result.code == 29) {
			// Code 29 opens page 1 for a result under request 2336. When that page returns result
			// 2320, UtilitiesPayActivity reruns this query.
			UiEnv.getInstance().openPageForResult(1,
					new Bundle(), 2336);
		} else {
			// Other codes clear the rows and show the server's message.
			if (activity.formContainer != null)
				activity.formContainer.removeAllViews();
			UiEnv.getInstance().showToast(activity,
					result.msg);
		}
	}

	public void onResult(CheckCodeResult result) {
		handleFormResult(result);
	}

	@Override
	public CheckCodeResult doInBackground(String... params) {
		return queryForm(params);
	}
}
