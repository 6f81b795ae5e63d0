/*
 * Handles a pick from the collectionTypes dialog on TotalPrsnGetFundActivity. It shows the picked
 * label, stores selectedIndex and blanks feeText. When an amount is typed, it either refreshes the
 * fee with TotalPrsnGetFundQueryTask or, with no token, opens page 4 and finishes the activity. It
 * then sets currentItems to the category array that matches the picked label and shows that
 * array's first entry in subText.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

class TotalFirstTypeListener implements DialogInterface.OnClickListener {
	final TotalPrsnGetFundActivity activity;
	
	TotalFirstTypeListener(TotalPrsnGetFundActivity milkPowderPayActivity) {
		this.activity = milkPowderPayActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.collectionTypeView.setText(activity.collectionTypes[which]);
		activity.selectedIndex = which;
		activity.feeText.setText("");
		if (activity.paymoneyEdit.getText().toString().trim().length() >= 1) {
			if (AppEnv.getInstance().user.getToken() == null
					|| AppEnv.getInstance().user.getToken().length() == 0) {
				UiEnv.getInstance().openPageForResult(4, null, 0);
				activity.finish();
				// Returning here skips the category switch below, because the activity is already
				// finishing.
				return;
			} else {
				TotalPrsnGetFundQueryTask queryAmountTask = new TotalPrsnGetFundQueryTask(activity,
						activity, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay, true);
				queryAmountTask.execute(new Void[0]);
			}

		}
		
		// Labels are matched by exact text, so a label other than these four leaves currentItems
		// and subText unchanged; each target array needs at least one entry for index 0.
		if(activity.collectionTypes[which].equals("民生")){
			activity.currentItems = activity.billCategories;
			activity.subText.setText(activity.currentItems[0]);
		}else if(activity.collectionTypes[which].equals("批发")){
			activity.currentItems = activity.hardwareCategories;
			activity.subText.setText(activity.currentItems[0]);
		}else if(activity.collectionTypes[which].equals("零售")){
			activity.currentItems = activity.serviceCategories;
			activity.subText.setText(activity.currentItems[0]);
		}else if(activity.collectionTypes[which].equals("餐娱")){
			activity.currentItems = activity.luxuryCategories;
			activity.subText.setText(activity.currentItems[0]);
		}
	}
}
