/*
 * Runs one balance query for BalanceQueryActivity. onPreExecute shows a non-cancelable progress
 * dialog stored on the activity. The background step encrypts the PIN into the activity's card and
 * calls getBalance. onPostExecute dismisses the dialog and, depending on the reply, opens the
 * result page, a failure page or page 1, or shows a toast.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.balancequery;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.CardEncryptor;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountInfo;

import org.json.JSONException;

class BalanceQueryTask extends AsyncTask<String, Integer, AmountInfo> {

    final BalanceQueryActivity activity;

    BalanceQueryTask(BalanceQueryActivity paramBalanceQueryActivity) {
        this.activity = paramBalanceQueryActivity;
    }

    protected AmountInfo queryBalance(String[] strArr) {
        AmountInfo amountInfo = null;
        // The PIN is encrypted from the masked PAN, the entered PIN and the first 16 characters of
        // the card's encrypted working key, so that key must be at least 16 characters long. The
        // encrypted PIN is stored on the card object sent to getBalance.
        activity.cardInfo.setEncPin(CardEncryptor.encryptPin(activity.cardInfo.getMaskedPAN(),
                strArr[0], activity.cardInfo.getEncWorkingKey().substring(0, 16)));

        if (activity.service == null) {
            activity.service = AppEnv.getInstance().payApi;
        }

        // A JSON or message exception is only printed and yields null, which showResult treats as
        // a load failure.
        try {
            amountInfo = activity.service.getBalance(activity.cardInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return amountInfo;
    }

    protected void showResult(AmountInfo result) {
        super.onPostExecute(result);
        if ((activity.progressDialog != null)
                && (activity.progressDialog.isShowing())) {
            activity.progressDialog.dismiss();
        }

        // A null result or code -1 only toasts a load failure. The query screen stays open for
        // another try.
        if ((result == null) || (result.getCode() == -1)) {
            UiEnv.getInstance().showToast(
                    activity,
                    activity.getResources().getString(
                            R.string.load_fail_com_lanlador_framework_pay),
                    new Object[] { "" });
        } else if ((!result.isSuccess())
                && (!result.getMsg().equals("成功"))) {
            // Code 29 opens page 1 with no bundle and leaves the query screen open.
            if (result.getCode() == 29) {
                UiEnv.getInstance()
                        .openPage(1, null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("suceessdetail", "查询失败");
                // The detail text joins the code and message. For example, code 12 with message
                // "x" gives "[12]x". PayConfig.needRefresh is set before page 39 opens, and the
                // query screen is closed.
                bundle.putString("detail", "[" + result.getCode() + "]"
                        + result.getMsg());
                bundle.putBoolean("SORF", false);
                PayConfig.needRefresh = true;
                UiEnv
                        .getInstance()
                        .openPage(
                                39,
                                bundle);
                activity.finish();
            }
        } else {
            Bundle bundle = new Bundle();
            // Passes the amount and masked number under the keys BalanceQueryResultActivity reads.
            // The query screen finishes before page 42 opens.
            bundle.putFloat("money", result.getAmount());
            bundle.putString("cardnumber", activity.cardInfo
                    .getMaskedPAN().toString());
            activity.finish();
            UiEnv.getInstance()
                    .openPage(42,
                            bundle);
        }
    }


    @Override
    protected AmountInfo doInBackground(String... params) {
        return queryBalance(params);
    }

    @Override
    protected void onPostExecute(AmountInfo amountInfo) {
        showResult(amountInfo);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A dialog is created only when none is showing, so an overlapping execute reuses the
        // visible one.
        if ((activity.progressDialog == null)
                || (!activity.progressDialog.isShowing())) {
            activity.progressDialog = ProgressDialog
                    .show(this.activity.context, "",
                            "请稍候");
            activity.progressDialog.setCancelable(false);
        }
    }
}
