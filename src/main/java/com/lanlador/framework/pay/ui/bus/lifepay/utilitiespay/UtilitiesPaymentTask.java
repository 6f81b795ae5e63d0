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

/**
 * Creates the bill order in the background and, on success, opens the settlement screen chosen by
 * type.
 */
class UtilitiesPaymentTask extends AnimDialogTask{ 
	private int type;
	
	final UtilitiesPayOrderActivity activity43;
	
    public UtilitiesPaymentTask(UtilitiesPayOrderActivity activity2, Activity activity, int startText,
            int faildText, boolean dlgCan,int type) {
        super(activity, startText, faildText, dlgCan);
        this.activity43 = activity2;
        this.type = type;
    }

    public OrderResult requestPayment(Void... params){
    	OrderResult order = null;
    	
    	if (activity43.service == null){
    		activity43.service = AppEnv.getInstance().payApi;
    	}
    	
		// Errors are only printed; the null result then shows the generic load-fail toast in
		// onPayResult.
		try {
			order = activity43.service.addBillOrder(
			        String.valueOf(activity43.totalAmount),
			        activity43.payItemNames,
					activity43.billInfo,
			        "JF", 
			        activity43.chargeInst,
			        "", 
			        activity43.phone,
			        activity43.bizType, 
			        activity43.uniqueKey);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		
    	return order;
    }
    
    public void onPayResult(OrderResult result){
    	// Order of checks matters: null or -1 first, then success, then code 29, and any other
    	// failure shows the server message.
    	if (result == null || result.code == -1) {
    		UiEnv.getInstance().showToast(activity43, activity43.getString(R.string.load_fail_com_lanlador_framework_pay));
    	} else if (result.isSuccess()){
    		Bundle settle_args = new Bundle();
    		// The settlement screen reads the amount under the key "pric", so both keys must keep
    		// these spellings.
    		settle_args.putString("trade_no", result.getTradeNo());
    		settle_args.putString("pric", String.valueOf(activity43.totalAmount));
    		
    		// Type 0 opens action 35; any other value opens action 34.
    		if(type == 0){
    			UiEnv.getInstance().openPage(35, settle_args);
    		}else{
    			UiEnv.getInstance().openPage(34, settle_args);
    		}
    	} else if (result.code == 29){
    		UiEnv.getInstance().openPage(1, null);
    	} else {
    		UiEnv.getInstance().showToast(activity43, result.msg);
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
