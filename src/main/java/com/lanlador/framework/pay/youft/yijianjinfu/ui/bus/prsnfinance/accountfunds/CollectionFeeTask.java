/*
 * Background fee lookup for InstantCollectionActivity. doInBackground calls queryFee, which sends
 * the amount field's text, the activity's tradeType and the user's terminal id to calculateFee;
 * onResult hands the answer to showFee. showFee keeps amountResult and feeView in step, setting
 * both on success and clearing both on failure or an error code, so the submit listener and the
 * screen agree on whether a fee is known.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds;

import android.app.Activity;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * Queries the fee for the current amount and withdraw type in the background and stores it as the
 * activity's fee result.
 */
class CollectionFeeTask extends AnimDialogTask {
    final InstantCollectionActivity activity;

    public CollectionFeeTask(InstantCollectionActivity paramAccountFundsActivity, Activity paramActivity, int paramInt1, int paramInt2, boolean paramBoolean)
    {
        super(paramActivity, paramInt1, paramInt2, paramBoolean);
        this.activity = paramAccountFundsActivity;
    }

    /**
     * Returns null when the service throws, which showFee treats the same as a code of -1.
     */
    public AmountResult queryFee(Void... paramArrayOfVoid)
    {
        AmountResult amountResult = null;
        // The API is taken from AppEnv only when the activity has none yet, for example before the
        // account task has run.
        if (this.activity.payApi == null)
            this.activity.payApi = AppEnv.getInstance().payApi;
        try
        {
            // Sends the raw field text, so the fee is for exactly what is displayed, including the
            // two-decimal trim.
            amountResult = this.activity.payApi.calculateFee(this.activity.feeNumView.getText().toString(), this.activity.tradeType, AppEnv.getInstance().user.getTermId());
        }catch (JSONException e){
            e.printStackTrace();
        }catch (MessageException e){
            e.printStackTrace();
        }
        return amountResult;
    }

    public void showFee(AmountResult paramAmountResult)
    {
        // A null result, which comes from a thrown service error, is handled like code -1 and is
        // tested first so that code is never read from null.
        if ((paramAmountResult == null) || (paramAmountResult.code == -1))
        {
            this.activity.amountResult = null;
            this.activity.feeView.setText("");
            UiEnv.getInstance().showToast(this.activity, this.activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay), new Object[] { "" });
            return;
        }
        // Only a successful result sets the fee result, which is the gate the submit listener
        // checks.
        if (paramAmountResult.isSuccess())
        {
            this.activity.amountResult = paramAmountResult;
            // The fee text shown is the same getAmount() string the submit listener parses when it
            // requires the amount to be above the fee.
            this.activity.feeView.setText(activity.amountResult.getAmount());
            return;
        }
        // Code 29 opens page 1 and leaves the fee result and text as they were.
        if (paramAmountResult.code == 29)
        {
            UiEnv.getInstance().openPage(1, null);
            return;
        }
        // Any other code clears the fee like a failure but toasts the server's message instead of
        // the load-failure text.
        this.activity.amountResult = null;
        this.activity.feeView.setText("");
        UiEnv.getInstance().showToast(activity, paramAmountResult.getMsg(), new Object[] { "" });
    }

    @Override
    public void onResult(Object paramObject)
    {
        showFee((AmountResult)paramObject);
    }

    @Override
    public Object doInBackground(Object[] paramArrayOfObject)
    {
        return queryFee(new Void[0]);
    }
}
