/*
 * Checks a bank card number with payApi.checkBankCard in the background and routes on the result.
 * A null result or code -1 shows a toast and closes the activity. Success with state code 2 posts
 * message 8 so the flow continues. Any other successful state opens page 82 with that code as type
 * and closes. An unsuccessful result shows another toast and closes.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.StateResult;
import com.lanlador.framework.widget.AnimDialogTask;

import com.lanlador.framework.http.MessageException;
import org.json.JSONException;

class VerifyCardTask
    extends AnimDialogTask
{

    final BluetoothCardController controller;

    /**
     * Reads only args[0], so an empty array throws ArrayIndexOutOfBoundsException. JSON or message
     * errors are printed and give null.
     */
    public StateResult queryVerify(String... args)
    {
        StateResult stateresult = null;
        try
        {
            stateresult = controller.payApi.checkBankCard(args[0]);
        }
        catch (JSONException | MessageException e)
        {
            e.printStackTrace();
        }
        return stateresult;
    }

    @Override
    public void onResult(Object obj)
    {
        onVerifyResult((StateResult)obj);
    }

    public void onVerifyResult(StateResult stateresult)
    {
        if (stateresult == null || stateresult.getCode() == -1)
        {
            controller.messageSender.sendMessage(controller.messageSender.toastMessage("\u83B7\u53D6\u6570\u636E\u5931\u8D25,\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E"));
            controller.activity.finish();
            return;
        }
        if (stateresult.isSuccess())
        {
            // For example, state code 2 continues through handler message 8, while state code 1
            // opens page 82 with type 1 and closes this activity.
            if (stateresult.getStateCode() == 2)
            {
                controller.handler.sendEmptyMessage(8);
                return;
            } else
            {
                Bundle bundle = new Bundle();
                bundle.putInt("type", stateresult.getStateCode());
                UiEnv.getInstance().openPage(82, bundle);
                controller.activity.finish();
                return;
            }
        } else
        {
            controller.messageSender.sendMessage(controller.messageSender.toastMessage("\u9a8c\u8bc1\u5361\u5931\u8d25"));
            controller.activity.finish();
            return;
        }
    }

    @Override
    public Object doInBackground(Object... aobj)
    {
        return queryVerify((String[])aobj);
    }

    public VerifyCardTask(BluetoothCardController controller, Activity activity, String message, String errorMessage, boolean dismissAfterResult)
    {
        super(activity, message, errorMessage, dismissAfterResult);
        this.controller = controller;
    }
}
