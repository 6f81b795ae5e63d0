/*
 * Places a bill payment order in the background from the fields of the utilities order screen,
 * then routes the outcome. doInBackground calls requestPayment off the main thread, and onResult
 * hands the returned OrderResult to onPayResult, which shows a toast or opens a page. The type
 * given at construction picks which page a successful order opens.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.utilitiespay;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.OrderResult;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class UtilitiesPaymentTask extends AnimDialogTask{ 
	/**
	 * 0 opens page 35 on success; any other value opens page 34.
	 */
	private int type;
	
	final UtilitiesPayOrderActivity orderActivity;
	
    public UtilitiesPaymentTask(UtilitiesPayOrderActivity orderActivity, Activity activity, int startText,
            int faildText, boolean dlgCan,int type) {
        super(activity, startText, faildText, dlgCan);
        this.orderActivity = orderActivity;
        this.type = type;
    }

    public OrderResult requestPayment(Void... params){
    	OrderResult order = null;
    	
    	// The service is created on first use and stored back on the activity, so later tasks
    	// reuse it.
    	if (orderActivity.service == null){
    		orderActivity.service = AppEnv.getInstance().payApi;
    	}
    	
		// Either caught exception leaves order null, which onPayResult reports as a load failure.
		try {
			order = orderActivity.service.addBillOrder(
			        String.valueOf(orderActivity.totalAmount),
			        orderActivity.payItemNames,
					orderActivity.billInfo,
			        "JF", 
			        orderActivity.chargeInst,
			        "", 
			        orderActivity.phone,
			        orderActivity.bizType, 
			        orderActivity.uniqueKey);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		
    	return order;
    }
    
    public void onPayResult(OrderResult result){
    	// Null and code -1 both count as a failed request and show the generic load-failure
    	// string.
    	if (result == null || result.code == -1) {
    		UiEnv.getInstance().showToast(orderActivity, orderActivity.getString(R.string.load_fail_com_lanlador_framework_pay));
    	} else if (result.isSuccess()){
    		// The next page receives the trade number and the amount as text; for example, an
    		// amount of 25.5 is passed as "25.5" under key pric.
    		Bundle settle_args = new Bundle();
    		settle_args.putString("trade_no", result.getTradeNo());
    		settle_args.putString("pric", String.valueOf(orderActivity.totalAmount));
    		
    		if(type == 0){
    			UiEnv.getInstance().openPage(35, settle_args);
    		}else{
    			UiEnv.getInstance().openPage(34, settle_args);
    		}
    	} else if (result.code == 29){
    		UiEnv.getInstance().openPage(1, null);
    	} else {
    		// Any other failure shows the server's message unchanged.
    		UiEnv.getInstance().showToast(orderActivity, result.msg);
    	}
    }

    @Override
    public void onResult(Object result) {
        onPayResult((OrderResult)result);
    }

    @Override
    public Object doInBackground(Object... params) {
        return requestPayment();
    }
	 
}
