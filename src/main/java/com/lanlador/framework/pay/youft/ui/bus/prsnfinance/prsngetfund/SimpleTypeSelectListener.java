/*
 * Applies a collection type picked from a dialog to T1SimplePrsnGetFundActivity: it sets the label
 * and collectionTypeIndex, clears the fee view, and starts a new fee query when an amount is
 * typed.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

class SimpleTypeSelectListener implements DialogInterface.OnClickListener {
	final T1SimplePrsnGetFundActivity activity;

	SimpleTypeSelectListener(T1SimplePrsnGetFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.collectionTypeView.setText(activity.collectionTypes[which]);
		// The index must be stored before SimpleFeeQueryTask runs, because queryFee picks its fee
		// code from it.
		activity.collectionTypeIndex = which;
		activity.serviceChargeView.setText("");
		// Only input that is empty or all whitespace is skipped, unlike the delayed check, which
		// also needs a positive parsed amount; with no token this opens page 4 with request code 0
		// and finishes the activity.
		if (activity.payMoneyEdit.getText().toString().trim().length() >= 1) {
			if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
				UiEnv.getInstance().openPageForResult(4, null, 0);
				activity.finish();
			} else {
				SimpleFeeQueryTask queryAmountTask = new SimpleFeeQueryTask(activity,
						activity, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay, true);
				queryAmountTask.execute(new Void[0]);
			}

		}
	}
}
