/*
 * Fetches a work key for the controller's serial and acts on the result. A null result or code -1
 * shows a toast and closes the activity. Success passes the first 40 characters of the TPK to
 * signDevTpk. Any other result shows another toast and closes. doInBackground returns
 * querySignIn's result, which onResult casts to TpkInfo.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.model.TpkInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class SignInTask
    extends AnimDialogTask
{

    final BluetoothCardController controller;

    /**
     * Ignores its arguments. JSON and message errors are printed and give null, which
     * onSignInResult handles as a failure.
     */
    public TpkInfo querySignIn(String... args)
    {
        TpkInfo tpkinfo = null;
        try
        {
            // keeps the MessageException handler reachable for the compiler
            if (false)
            {
                throw (MessageException) null;
            }
            tpkinfo = controller.payApi.getWorkKey(controller.ksn);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (MessageException e)
        {
            e.printStackTrace();
        }
        return tpkinfo;
    }

    @Override
    public void onResult(Object obj)
    {
        onSignInResult((TpkInfo)obj);
    }

    public void onSignInResult(TpkInfo tpkinfo)
    {
        if (tpkinfo == null || tpkinfo.getCode() == -1)
        {
            controller.messageSender.sendMessage(controller.messageSender.toastMessage("\u83B7\u53D6\u6570\u636E\u5931\u8D25,\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E"));
            controller.activity.finish();
            return;
        }
        if (tpkinfo.isSuccess())
        {
            // substring(0, 40) throws if the TPK is shorter than 40 characters.
            controller.signDevTpk(tpkinfo.getTpk().substring(0, 40), null);
            return;
        } else
        {
            controller.messageSender.sendMessage(controller.messageSender.toastMessage("\u8bbe\u5907\u7f51\u7edc\u7b7e\u5230\u5931\u8d25"));
            controller.activity.finish();
            return;
        }
    }

    @Override
    public Object doInBackground(Object... aobj)
    {
        return querySignIn((String[])aobj);
    }

    public SignInTask(BluetoothCardController controller, Activity activity, String message, String errorMessage, boolean dismissAfterResult)
    {
        super(activity, message, errorMessage, dismissAfterResult);
        this.controller = controller;
    }
}
