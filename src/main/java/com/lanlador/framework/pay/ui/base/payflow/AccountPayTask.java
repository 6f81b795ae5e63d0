/*
 * Runs a member-account password payment on a worker thread for AccountPayActivity, then sends the
 * user to a page or a toast based on the result. onPreExecute shows a non-cancelable progress
 * dialog stored on the activity, doInBackground passes to payInBackground, and onPostExecute
 * passes to handleResult, which dismisses that dialog. The task reads the activity's payApi,
 * memberId, tradeNo and password field from the worker thread, and can also write payApi there.
 */
package com.lanlador.framework.pay.ui.base.payflow;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.SuccessResult;

import org.json.JSONException;

class AccountPayTask extends AsyncTask<Void, Void, SuccessResult> {

    final AccountPayActivity activity;

    AccountPayTask(AccountPayActivity account) {
        super();
        activity = account;
    }

    /**
     * When the activity has no payApi, the application-wide one from AppEnv is stored on the
     * activity and used from then on. The payment call uses the trimmed password text. A
     * JSONException or MessageException is only printed, so the method returns null.
     */
    protected SuccessResult payInBackground(Void... params) {
        if (activity.payApi == null) {
            activity.payApi = AppEnv.getInstance().payApi;
        }
        SuccessResult bean = null;
        try {
            if (AppEnv.getInstance().locationHelper.getLastLocation() == null) {
                // With no last known location, the location argument is just the separator ",".
                bean = activity.payApi.payWithPassword("PAY_MEMBER",
                        activity.memberId, activity.tradeNo, activity.passwordEdit
                                .getText().toString().trim(), ",");
            } else {
                // Latitude and longitude are joined with a comma, so 30.5 and 114.3 give
                // "30.5,114.3".
                String localValue = ""
                        + AppEnv.getInstance().locationHelper.getLastLocation()
                        .getLatitude()
                        + ","
                        + AppEnv.getInstance().locationHelper.getLastLocation()
                        .getLongitude();
                bean = activity.payApi.payWithPassword(
                        "PAY_MEMBER", activity.memberId, activity.tradeNo,
                        activity.passwordEdit.getText().toString().trim(),
                        localValue);
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (MessageException e1) {
            e1.printStackTrace();
        }

        return bean;
    }

    protected void handleResult(SuccessResult result) {
        super.onPostExecute(result);
        // The dialog is a field of the AccountPayActivity, so it is dismissed here no matter which
        // of its tasks showed it.
        if (activity.progressDialog != null
                && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // A null result, including one left null by a caught exception, shows the same
        // load-failure toast as code -1. A success leaves the pay flow and then opens page 39.
        // Code 29 opens page 1 with no extras. Any other result opens page 39 with the server
        // message under "detail" and "SORF" set to false. The success bundle has no "SORF" entry.
        if (result == null || result.getCode() == -1) {
            UiEnv.getInstance().showToast(
                    activity,
                    activity.getResources().getString(
                            R.string.load_fail_com_lanlador_framework_pay),
                    new Object[]{""});
        } else if (result.isSuccess()) {
            UiEnv.getInstance().exitPayFlow();
            Bundle bundle = new Bundle();
            bundle.putString("result", "账户支付");
            bundle.putString("suceessdetail", "支付成功");
            UiEnv.getInstance().openPage(39, bundle);
        } else if (result.code == 29) {
            UiEnv.getInstance().openPage(1, null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("suceessdetail", "支付失败");
            bundle.putString("detail", result.getMsg());
            bundle.putBoolean("SORF", false);
            bundle.putString("result", "账户支付");
            UiEnv.getInstance().openPage(39, bundle);
        }
    }

    @Override
    protected SuccessResult doInBackground(Void... params) {
        return payInBackground(params);
    }

    @Override
    protected void onPostExecute(SuccessResult result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        // A dialog that is already showing is reused, so no second dialog is stacked on top.
        // Because it is not cancelable, it stays up until handleResult dismisses it.
        super.onPreExecute();
        if (activity.progressDialog == null
                || !activity.progressDialog.isShowing()) {
            activity.progressDialog = ProgressDialog.show(
                    activity, "", "请稍候");
            activity.progressDialog.setCancelable(false);
        }
    }
}
