/*
 * Creates a cash order for the activity's current amount in the background, then handles the reply
 * on the main thread. doInBackground turns its arguments into strings and passes them to
 * submitTransfer. onResult casts the returned object and hands it to handleTransferResult. A
 * successful order shows the fee query and stores its trade number in the activity's orderNo,
 * which the later withdrawal payment sends. The order's inputs are read from the shared activity,
 * and the result is written back to it.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds;

import android.app.Activity;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.OrderResult;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class  TransferTask extends AnimDialogTask {
    public TransferTask(InstantCollectionActivity accountFundsActivity, Activity paramActivity, int paramInt1, int paramInt2)
    {
        super(paramActivity, paramInt1,paramInt2);
        this.activity = accountFundsActivity;
    }

    public OrderResult submitTransfer(String... paramArrayOfString)
    {
        // The API client is fetched lazily from AppEnv and cached on the activity, so later tasks
        // reuse it.
        if (this.activity.payApi == null)
            this.activity.payApi = AppEnv.getInstance().payApi;
        OrderResult orderResult = null;
        try{
            // Only the first argument is read, so at least one must be passed. The member id is
            // appended to it, so "T" with member 42 gives "T42". A JSON or message exception is
            // printed and leaves the result null.
            orderResult = this.activity.payApi.createCashOrder(this.activity.cashInfo, String.valueOf(this.activity.amount), this.activity.tradeType, "", new StringBuilder(String.valueOf(paramArrayOfString[0])).append(String.valueOf(AppEnv.getInstance().user.getMemberId())).toString(), String.valueOf(AppEnv.getInstance().user.getMemberId()));

        }catch (JSONException e)
        {
            e.printStackTrace();
        }catch (MessageException e)
        {
            e.printStackTrace();
        }
        return orderResult;
    }

    public void handleTransferResult(OrderResult paramOrderResult){
        // A null result, including one from a failed request above, gets the same generic
        // load-failure toast as code -1.
        if ((paramOrderResult == null) || (paramOrderResult.code == -1))
        {
            UiEnv.getInstance().showToast(this.activity, this.activity.getString(R.string.load_fail_com_lanlador_framework_pay));
            return;
        }
        if (paramOrderResult.isSuccess())
        {
            this.activity.feeQuery.show();
            this.activity.orderNo = paramOrderResult.getTradeNo();
            return;
        }
        // Code 29 opens page 1 instead of showing the server message; any other failure falls
        // through to a toast of msg.
        if (paramOrderResult.code == 29)
        {
            UiEnv.getInstance().openPage(1, null);
            return;
        }
        UiEnv.getInstance().showToast(this.activity, paramOrderResult.msg);
    }

    @Override
    public void onResult(Object paramObject)
    {
        handleTransferResult((OrderResult)paramObject);
    }

    final InstantCollectionActivity activity;

    @Override
    public Object doInBackground(Object[] paramArrayOfObject)
    {
        return submitTransfer(java.util.Arrays.copyOf(paramArrayOfObject, paramArrayOfObject.length, String[].class));
    }

}
