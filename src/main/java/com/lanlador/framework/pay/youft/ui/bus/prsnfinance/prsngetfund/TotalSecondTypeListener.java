/*
 * Same flow as TotalFirstTypeListener on TotalPrsnGetFundActivity, but it reads the picked label
 * from collectionTypeItems instead of collectionTypes. It writes the same selectedIndex, so the
 * dialog used last decides the index that later fee queries see.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

class TotalSecondTypeListener implements DialogInterface.OnClickListener {
	final TotalPrsnGetFundActivity activity;
	
	TotalSecondTypeListener(TotalPrsnGetFundActivity milkPowderPayActivity) {
		this.activity = milkPowderPayActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.collectionTypeView.setText(activity.collectionTypeItems[which]);
		activity.selectedIndex = which;
		activity.feeText.setText("");
		// Input made only of spaces counts as no amount; with text present and a token, the fee is
		// queried again.
		if (activity.paymoneyEdit.getText().toString().trim().length() >= 1) {
			if (AppEnv.getInstance().user.getToken() == null
					|| AppEnv.getInstance().user.getToken().length() == 0) {
				UiEnv.getInstance().openPageForResult(4, null, 0);
				activity.finish();
				// Leaving early on the sign-in path skips the category switch, because the
				// activity is already finishing.
				return;
			} else {
				TotalPrsnGetFundQueryTask queryAmountTask = new TotalPrsnGetFundQueryTask(activity,
						activity, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay, true);
				queryAmountTask.execute(new Void[0]);
			}

		}
		
		// Only the four exact labels switch currentItems, since matching uses equals; a label such
		// as "零售 " with a trailing space would not match. The first entry of the chosen array goes
		// into subText, so each array must be non-empty.
		if(activity.collectionTypeItems[which].equals("民生")){
			activity.currentItems = activity.billCategories;
			activity.subText.setText(activity.currentItems[0]);
		}else if(activity.collectionTypeItems[which].equals("批发")){
			activity.currentItems = activity.hardwareCategories;
			activity.subText.setText(activity.currentItems[0]);
		}else if(activity.collectionTypeItems[which].equals("零售")){
			activity.currentItems = activity.serviceCategories;
			activity.subText.setText(activity.currentItems[0]);
		}else if(activity.collectionTypeItems[which].equals("餐娱")){
			activity.currentItems = activity.luxuryCategories;
			activity.subText.setText(activity.currentItems[0]);
		}
	}
}
