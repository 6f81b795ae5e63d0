/*
 * Requests a password-reset SMS code and applies the result to ForgetPasswordReActivity.
 * doInBackground runs request, which fills the activity's payApi from AppEnv when it is missing
 * and calls getForgotSmsCode with the first parameter. onResult passes the response to
 * handleResult. There, a missing response or code -1 shows the load-failure toast, and code 0
 * locks the get-code button and starts ForgetCodeCountDownTimer. Code 29 opens page 1 through
 * UiEnv, and any other code shows the server's msg.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.BaseResponse;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * Sends an SMS code to params[0] and starts the resend countdown on success.
 */
class ForgetSendCodeTask extends AnimDialogTask<String, Void, BaseResponse>{
	final ForgetPasswordReActivity activity;
        ForgetSendCodeTask(ForgetPasswordReActivity f,Activity context, int loadingTextId, int loadFailedTextId) {
            super(context, loadingTextId, loadFailedTextId);
            this.activity = f;
        }
        
        public BaseResponse request(String... params) {
            // Stays null when either exception is caught, and handleResult reports that as a load
            // failure.
            BaseResponse result = null;
            // payApi is cached on the activity, so later requests reuse the same instance.
            if (activity.payApi == null)
            	activity.payApi = AppEnv.getInstance().payApi;
			try {
				// params[0] must be present. With no parameters an ArrayIndexOutOfBoundsException
				// is thrown, and neither catch handles it.
				result = activity.payApi.getForgotSmsCode(params[0]);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (MessageException e) {
				e.printStackTrace();
			}
            return result;
        }
        
        public void handleResult(BaseResponse s) {
            // null is tested first, so s.code is never read on a missing response.
            if ((s == null) || (s.code == -1)) {
                 UiEnv.getInstance().showToast(activity, activity.getString(R.string.load_fail_com_lanlador_framework_pay));
            }else if(s.code == 0){
            	// Marks that a code was sent, which the submit button requires.
            	activity.submitText.setTag(1);
            	// The button is disabled and restyled here. Only the timer's zero tick makes it
            	// clickable again.
            	activity.getCodeText.setClickable(false);
            	activity.getCodeText.setText("60");
            	activity.getCodeText.setBackgroundResource(R.drawable.btn_get_password2);
            	// 62000 ms gives two extra seconds the timer subtracts, so the visible count runs
            	// 60 to 0.
            	activity.timer = new ForgetCodeCountDownTimer(activity, 62000L, 1000L);
            	activity.timer.start();
            }else if(s.code == 29){
            	 // Code 29 starts no countdown and changes no field on this screen.
            	 UiEnv.getInstance().openPage(1, null);
            }else{
            	 UiEnv.getInstance().showToast(activity, s.msg);
            }
        }
        
        @Override
        public void onResult(BaseResponse result) {
            handleResult(result);
        }
        
        @Override
        public BaseResponse doInBackground(String... params) {
            return request(params);
        }
    }
