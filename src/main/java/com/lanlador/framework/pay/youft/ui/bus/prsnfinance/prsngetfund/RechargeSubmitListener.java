/*
 * Submit click on the recharge screen: checks that the user is logged in and that a non-zero
 * amount was typed, stores that text on the activity and starts the recharge task.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

class RechargeSubmitListener implements OnClickListener {
	final RechargeActivity activity;
	RechargeSubmitListener(RechargeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Nothing happens while saveUserCheck is unchecked.
		if (activity.saveUserCheck.isChecked()) {
			// A null or empty token sends the user to page 4 and closes this screen.
			if (AppEnv.getInstance().user.getToken() == null
					|| AppEnv.getInstance().user.getToken().length() == 0) {
				UiEnv.getInstance().openPage(4, null);
				activity.finish();
			} else {
				// msgResult is the amount the recharge task later sends, so it must be set before
				// the task starts.
				activity.msgResult = activity.priceEdit.getText().toString();
				if (activity.msgResult == null
						|| activity.msgResult.length() == 0) {
					UiEnv.getInstance().showToast(activity, "请输入金额");
				} else {	
                 // Text that is not a number, such as a lone ".", asks for the amount again; "0",
                 // "0.0" and "0.00" are all rejected here.
                 double amount;
                 try {
                	 amount = Double.valueOf(activity.msgResult);
                 } catch (NumberFormatException e) {
                	 UiEnv.getInstance().showToast(activity, "请输入金额");
                	 return;
                 }
                 if(amount == 0){
                	 UiEnv.getInstance().showToast(activity, "金额不能是0");
                 }else{
 					RechargeTask createOrderTask = new RechargeTask(activity);
 					createOrderTask.execute();	
                 }
				}
            
			}
		}
	}
}
