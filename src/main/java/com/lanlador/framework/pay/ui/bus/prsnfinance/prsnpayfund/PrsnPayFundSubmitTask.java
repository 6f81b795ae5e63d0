/*
 * Submits the fund payment built from PrsnPayFundActivity's fields and, on success, moves to the
 * result page. submit gathers the amount, the second card-number entry, the fee-inclusive total
 * from balanceText, the payee's card number, a safe-state flag, a postscript, the member id, the
 * user name and the phone. It passes them to createTradePay and returns null if the call throws.
 * showResult saves the payee on success and opens page 34 with the trade number and the total.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.prsnpayfund;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.OrderTrade;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class PrsnPayFundSubmitTask extends AnimDialogTask
{

    final PrsnPayFundActivity activity;

    public PrsnPayFundSubmitTask(PrsnPayFundActivity activity, Activity context,
            int messageRID, int errorMessageRID)
    {
        super(context, messageRID, errorMessageRID);
        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object... params)
    {
        return submit();
    }

    public OrderTrade submit(Void... params)
    {
        OrderTrade resultData = null;
        if (activity.payApi == null)
        {
            activity.payApi = AppEnv.getInstance().payApi;
        }
        // safeState is "0" only for service code "3010"; any other value, null included, gives
        // "1".
        String safeState = "";
        // This compares string contents, so it matches any service code equal to the literal.
        if ("3010".equals(activity.serviceCode))
        {
            safeState = "0";
        } else
        {
            safeState = "1";
        }

        // The postscript joins reason and name with "|": reason "A" and name "B" give "A|B", and
        // two empty fields give "|".
        String postscript = activity.reasonText.getText().toString() + "|"
                + activity.nameEdit.getText().toString();
        try
        {
            // balanceText must already hold the total set by PrsnPayFundQueryTask, and
            // activity.payee must be non-null because its card number is read here.
            resultData = activity.payApi.createTradePay(activity.amountEdit.getText().toString(),
                    activity.cardNumberEdit2.getText().toString().trim(),
                    activity.balanceText.getText().toString(), activity.payee.getCardNumber(),
                    safeState, postscript, String.valueOf(AppEnv.getInstance().user.getMemberId()),
                    AppEnv.getInstance().user.getName(), activity.phoneEdit.getText().toString()
                            .trim());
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
        showResult((OrderTrade) result);
    }

    public void showResult(OrderTrade resultData)
    {
        if (resultData == null || resultData.code == -1)
        {
            UiEnv.getInstance().showToast(
                    activity,
                    activity.getResources().getString(
                            R.string.load_fail_com_lanlador_framework_pay),
                    new Object[]
                    { "" });
        } else if (resultData.isSuccess())
        {
            // The payee is stored only after a successful trade, so failed attempts save nothing.
            activity.payHelper.savePerson(activity.payee);
            Bundle bundle = new Bundle();
            bundle.putString("trade_no", resultData.getTradeNo());
            // "pric" carries the same fee-inclusive total that was sent as the trade amount.
            bundle.putString("pric", activity.balanceText.getText().toString());
            UiEnv.getInstance().openPage(34, bundle);
        } else if (resultData.code == 29)
        {
            // Checked only once isSuccess is false; code 29 opens page 1.
            UiEnv.getInstance().openPage(1, null);
        } else
        {
            // Unlike the fee query, other codes leave every on-screen field unchanged.
            UiEnv.getInstance().showToast(activity, resultData.getMsg());
        }
    }
}
