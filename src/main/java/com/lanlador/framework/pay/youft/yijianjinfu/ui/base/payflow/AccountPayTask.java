/*
 * Sends a PAY_MEMBER password payment for the activity's trade, then opens a result page or shows
 * an error. onPreExecute shows the activity's non-cancelable progress dialog and doInBackground
 * hands off to doPayment. onPostExecute dismisses that dialog before it routes on the result. The
 * inputs are fields of AccountPayActivity: paySession, pendingValue, tradeNo, the password box and
 * price.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.SuccessResult;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

import org.json.JSONException;

/**
 * Runs the member-account payment off the UI thread and routes the outcome to a result page; it
 * shares the progress dialog held on its AccountPayActivity.
 */
class AccountPayTask extends AsyncTask<Void, Void, SuccessResult> {

    final AccountPayActivity activity;

    AccountPayTask(final AccountPayActivity activity) {
        this.activity = activity;

    }

    /**
     * Sends the password field with surrounding spaces trimmed. The last known location goes as
     * "latitude,longitude", so 31.2 and 121.5 give "31.2,121.5"; with no location a bare "," is
     * sent. Exceptions are printed, and flow is then returned as null.
     */
    protected SuccessResult doPayment(final Void... params) {
        SuccessResult flow = null;
        if (activity.paySession == null) {
            activity.paySession = AppEnv.getInstance().payApi;
        }
        try {
            if (AppEnv.getInstance().locationHelper.getLastLocation() == null) {
                flow = activity.paySession.payWithPassword("PAY_MEMBER", activity.pendingValue, activity.tradeNo,
                        activity.passwordInput.getText().toString().trim(), ",");
            } else {
                flow = activity.paySession.payWithPassword("PAY_MEMBER", activity.pendingValue, activity.tradeNo,
                        activity.passwordInput.getText().toString().trim(),
                        AppEnv.getInstance().locationHelper.getLastLocation().getLatitude() + ","
                                + AppEnv.getInstance().locationHelper.getLastLocation().getLongitude());
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        } catch (final MessageException e) {
            e.printStackTrace();
        }
        return flow;
    }

    protected void onPostExecute(final SuccessResult result) {
        super.onPostExecute(result);
        // 取消加载框
        if ((activity.progressDialog != null) && (activity.progressDialog.isShowing())) {
            activity.progressDialog.dismiss();
        }
        // A null result or code -1 shows the load-failure toast. Otherwise isSuccess chooses
        // between the success page and the failure handling.
        if ((result != null) && (result.getCode() != -1)) {
            if(result.isSuccess()){
        		// exitPayFlow is called before page 39 opens with the trade number and price. The
        		// failure branch opens the same page without calling it.
        		UiEnv.getInstance().exitPayFlow();
                final Bundle b = new Bundle();
                b.putString("result", "账户支付");
                b.putString("suceessdetail", "支付成功");
                b.putString("trade_no", activity.tradeNo);
                b.putString("pric", activity.price);
                UiEnv.getInstance().openPage(39, b);
            }else{
            	// A failed result with code 29 opens page 1 with no extras. Any other failure
            	// opens page 39 with the server message under "detail" and SORF set to false.
            	if (result.code == 29) {
                    UiEnv.getInstance().openPage(1, null);
                }else{
	                final Bundle b = new Bundle();
	                b.putString("suceessdetail", "支付失败");
	                b.putString("detail", result.getMsg());
	                b.putBoolean("SORF", false);
	                b.putString("result", "账户支付");
	                UiEnv.getInstance().openPage(39, b);
            	}
            }
            
        } else {
            UiEnv.getInstance().showToast(activity,
                    activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay), new Object[]{""});
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A dialog that is already showing is reused, not stacked on top of. setCancelable(false)
        // stops the user from dismissing it while the payment runs; only onPostExecute dismisses
        // it.
        if ((activity.progressDialog == null) || (!activity.progressDialog.isShowing())) {
            activity.progressDialog = ProgressDialog.show(activity, "", "请稍候");
            activity.progressDialog.setCancelable(false);
        }
    }

    @Override
    protected SuccessResult doInBackground(final Void... params) {
        return doPayment(params);
    }

}
