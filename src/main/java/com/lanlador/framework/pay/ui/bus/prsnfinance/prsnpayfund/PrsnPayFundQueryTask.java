/*
 * Asks the server for the fee on the amount typed into PrsnPayFundActivity and shows the fee and
 * the total to pay. query sends the amount text, the activity's serviceCode and the member id to
 * calculateFee, and returns null if the call throws. On success, showResult keeps the reply in
 * feeResult, puts its amount in feeText, and writes amount plus fee to balanceText.
 * PrsnPayFundSubmitTask later sends that balanceText value as the trade total. Failures clear all
 * three, so no stale fee stays on screen.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsnpayfund;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.widget.AnimDialogTask;

import java.math.BigDecimal;

import org.json.JSONException;

class PrsnPayFundQueryTask extends AnimDialogTask
{

    final PrsnPayFundActivity activity;

    public PrsnPayFundQueryTask(PrsnPayFundActivity activity, Activity context,
            int messageRID, int errorMessageRID, boolean b)
    {
        super(context, messageRID, errorMessageRID, b);
        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object... params)
    {
        return query();
    }

    public AmountResult query(Void... params)
    {
        AmountResult resultData = null;
        if (activity.payApi == null)
        {
            activity.payApi = AppEnv.getInstance().payApi;
        }
        try
        {
            // The amount goes out as the edit text's untrimmed string; it is parsed as a number
            // only after a successful reply.
            resultData = activity.payApi.calculateFee(activity.amountEdit.getText().toString(),
                    activity.serviceCode, String.valueOf(AppEnv.getInstance().user.getMemberId()));
        } catch (JSONException e)
        {
            e.printStackTrace();
        } catch (MessageException e)
        {
            e.printStackTrace();
        }
        return resultData;

    }

    @Override
    public void onResult(Object result)
    {
        showResult((AmountResult) result);
    }

    public void showResult(AmountResult resultData)
    {
        if (resultData == null || resultData.code == -1)
        {
            activity.feeResult = null;
            activity.feeText.setText("");
            activity.balanceText.setText("");
            UiEnv.getInstance().showToast(
                    activity,
                    activity.getResources().getString(
                            R.string.load_fail_com_lanlador_framework_pay),
                    new Object[]
                    { "" });
        } else if (resultData.isSuccess())
        {
            activity.feeResult = resultData;

            activity.feeText.setText(activity.feeResult.getAmount());
            try
            {
                // The total is amount plus fee in exact decimal: amount "100" and fee "1.50" give
                // "101.50".
                BigDecimal money = new BigDecimal(activity.amountEdit.getText()
                        .toString());
                BigDecimal serviceCharge = new BigDecimal(activity.feeResult.getAmount());
                money = money.add(serviceCharge);
                activity.balanceText.setText(money.toString());
            } catch (Exception e)
            {
                // A non-numeric amount or fee makes BigDecimal throw NumberFormatException. In
                // that case feeResult and feeText stay set, balanceText keeps its previous text,
                // and a toast reports the bad amount.
                e.printStackTrace();
                UiEnv.getInstance().showToast(activity, "返回不合理的金额");
            }
        } else if (resultData.code == 29)
        {
            // Reached only when isSuccess is false; code 29 opens page 1 and leaves the fee fields
            // as they were.
            UiEnv.getInstance().openPage(1, null);
        } else
        {
            // Any other code clears the fee state like the failure path but shows the server's
            // message.
            activity.feeResult = null;
            activity.feeText.setText("");
            activity.balanceText.setText("");
            UiEnv.getInstance().showToast(activity, resultData.getMsg(),
                    new Object[]
                    { "" });
        }
    }

}
