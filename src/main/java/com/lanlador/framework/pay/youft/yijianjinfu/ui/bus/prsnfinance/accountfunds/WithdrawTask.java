/*
 * Pays the order created earlier, identified by the activity's orderNo, using the password passed
 * as the first argument. A non-cancelable progress dialog stays up while the request runs.
 * onPreExecute opens that dialog on the activity, and requestWithdraw sends the payment in the
 * background. onPostExecute hands the result to showResult, which closes the dialog. It then
 * leaves the pay flow for a result page, opens page 1, or shows a toast.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.SuccessResult;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.http.MessageException;

import org.json.JSONException;

class WithdrawTask extends AsyncTask {
    WithdrawTask(InstantCollectionActivity paramAccountFundsActivity){
        this.activity = paramAccountFundsActivity;
    }

    protected SuccessResult requestWithdraw(String... paramArrayOfString){
        SuccessResult suno = null;
        if (this.activity.payApi == null)
            this.activity.payApi = AppEnv.getInstance().payApi;
        try{
            // The last argument is "latitude,longitude" from the last known fix, so 31.2 and 121.5
            // give "31.2,121.5". With no fix, a lone "," is sent. The password is trimmed first,
            // and any JSON or message exception leaves the result null.
            if (AppEnv.getInstance().locationHelper.getLastLocation() == null)
                suno = this.activity.payApi.payWithPassword("PAY_MEMBER", String.valueOf(AppEnv.getInstance().user.getMemberId()), this.activity.orderNo, paramArrayOfString[0].trim(), ",");
            else
                suno = this.activity.payApi.payWithPassword("PAY_MEMBER", String.valueOf(AppEnv.getInstance().user.getMemberId()), this.activity.orderNo, paramArrayOfString[0].trim(), new StringBuilder(String.valueOf(AppEnv.getInstance().locationHelper.getLastLocation().getLatitude())).append(",").append(AppEnv.getInstance().locationHelper.getLastLocation().getLongitude()).toString());
        }catch (JSONException e)
        {
            e.printStackTrace();
        }catch (MessageException e)
        {
            e.printStackTrace();
        }
        return suno;
    }

    protected void showResult(SuccessResult paramSuccessResult){
        super.onPostExecute(paramSuccessResult);
        // The dialog is closed before any branch, so every outcome below leaves it dismissed.
        if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing()))
            this.activity.progressDialog.dismiss();
        if ((paramSuccessResult == null) || (paramSuccessResult.getCode() == -1))
        {
            UiEnv.getInstance().showToast(this.activity, this.activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay), new Object[] { "" });
            return;
        }
        if (paramSuccessResult.isSuccess())
        {
            UiEnv.getInstance().exitPayFlow();
            // The result page receives fixed result labels, type 2, and the fee and amount texts
            // currently shown on this activity.
            Bundle extras = new Bundle();
            extras.putString("result", "账户提现");
            extras.putString("suceessdetail", "提现成功");
            extras.putInt("type", 2);
            extras.putString("charger", this.activity.feeView.getText().toString());
            extras.putString("money", this.activity.feeNumView.getText().toString());
            // Page 23, if it is still open, is finished together with this activity before page 39
            // opens.
            Activity pageActivity = UiEnv.getInstance().getActivity(Integer.valueOf(23));
            if (pageActivity != null)
                pageActivity.finish();
            this.activity.finish();
            UiEnv.getInstance().openPage(39, extras);
            return;
        }
        // Code 29 opens page 1; any other failure shows the server message.
        if (paramSuccessResult.code == 29)
        {
            UiEnv.getInstance().openPage(1, null);
            return;
        }
        UiEnv.getInstance().showToast(this.activity, paramSuccessResult.getMsg(), new Object[] { "" });
    }

    @Override
    protected Object doInBackground(Object[] paramArrayOfObject){
        return requestWithdraw(java.util.Arrays.copyOf(paramArrayOfObject, paramArrayOfObject.length, String[].class));
    }

    final InstantCollectionActivity activity;

    @Override
    protected void onPostExecute(Object paramObject){
        showResult((SuccessResult)paramObject);
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
        // A dialog that is already showing is reused, so repeated runs do not stack dialogs.
        if ((this.activity.progressDialog == null) || (!this.activity.progressDialog.isShowing()))
        {
            this.activity.progressDialog = ProgressDialog.show(this.activity, "", "请稍候");
            this.activity.progressDialog.setCancelable(false);
        }
    }
}
