/*
 * Creates the credit-card repayment transfer order off the UI thread and reacts to the reply on
 * RepayCreditOrderActivity. onPreExecute shows the activity's progress dialog. payInBackground
 * calls createTransferOrder with the amount, card number and phone held by the activity.
 * handleResult dismisses the dialog before acting on the reply. Success opens page 35 with the
 * price, the trade number and a flag; other replies open page 1 or show a toast.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.repaycredit;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.OrderResult;

import org.json.JSONException;

import java.math.BigDecimal;

class RepayOrderTask extends AsyncTask
{

    final RepayCreditOrderActivity activity;

    RepayOrderTask(RepayCreditOrderActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        // The activity executes with new Void[0], so params is a Void[] and this cast holds.
        return payInBackground((Void[]) params);
    }

    protected OrderResult payInBackground(Void... params)
    {
        OrderResult orderResult = null;
        // The API client is taken from AppEnv only the first time; later tasks reuse the one
        // stored on the activity.
        if (activity.paymentService == null)
        {
            activity.paymentService = AppEnv.getInstance().payApi;
        }
        try
        {
            // The amount is written in plain decimal form, e.g. 10.5f becomes "10.5". "0003"
            // and an empty string are passed as fixed values, and the description is "信用卡还款-"
            // followed by the card number.
            orderResult = activity.paymentService.createTransferOrder(
                    new BigDecimal(String.valueOf(activity.money)).toPlainString(), "0003", "", "信用卡还款"+"-"+activity.cardNumber,
                    activity.cardNumber, activity.telNumber);
        } catch (JSONException e)
        {
            // Either exception leaves orderResult null, which handleResult reports with the
            // generic load-failure toast.
            e.printStackTrace();
        } catch (MessageException e1)
        {
            e1.printStackTrace();
        }

        return orderResult;
    }

    @Override
    protected void onPostExecute(Object result)
    {
        handleResult((OrderResult) result);
    }

    /**
     * 处理返回结果
     * 
     * @param result
     */
    protected void handleResult(OrderResult result)
    {
        super.onPostExecute(result);
        // 关闭对话框
        if (activity.progressDialog != null
                && activity.progressDialog.isShowing())
        {
            activity.progressDialog.dismiss();
        }
        // 判断结果
        if (result != null)
        {
            // isSuccess is checked before code 29, so code 29 matters only for an unsuccessful
            // reply.
            if (result.isSuccess())
            {
                Bundle bundle = new Bundle();
                // The price is String.valueOf(money) without the BigDecimal step, so 1.0E7f
                // reaches the order as "10000000" but appears here as "1.0E7".
                bundle.putString("pric", String.valueOf(activity.money));
                bundle.putString("trade_no", result.getTradeNo());
                bundle.putBoolean("FLAG_UN_STAY_REPAY_BILL", true);
                UiEnv.getInstance().openPage(35, bundle);
            } else if (result.getCode() == 29)
            {
                UiEnv.getInstance().openPage(1, null);
            } else
            {
                UiEnv.getInstance().showToast(activity, result.getMsg(),
                        new Object[]{""});
            }
        } else
        {
            UiEnv.getInstance().showToast(activity,
                    activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay), new Object[]{""});
        }
    }

    @Override
    protected void onPreExecute()
    {
        // onPreExecute runs on the UI thread before payInBackground starts.
        super.onPreExecute();
        // 判断对话框是否显示
        if (activity.progressDialog == null
                || !activity.progressDialog.isShowing())
        {
            // A dialog is created only when none is showing, so a second task started meanwhile
            // reuses it. It is not cancelable, so Back does not close it.
            activity.progressDialog = ProgressDialog.show(activity.context, "",
                    "请稍候");
            activity.progressDialog.setCancelable(false);
        }
    }

}
