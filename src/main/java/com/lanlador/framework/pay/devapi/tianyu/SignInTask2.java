/*
 * Requests a terminal key for service.ksn from service.payApi behind an animated dialog. On
 * success it passes the first 40 characters of the key to service.signDevTpk; otherwise it posts a
 * toast and finishes service.activity. The execute arguments are never read, and a caught JSON or
 * message exception gives a null result, which is handled as a failed network fetch.
 */
package com.lanlador.framework.pay.devapi.tianyu;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.model.TpkInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class SignInTask2 extends AnimDialogTask<String, Void, Object> {

    final BluetoothCardReadService service;

    public SignInTask2(BluetoothCardReadService service, Activity context, String title, String message, boolean dismissAfterResult) {
        super(context, title, message, dismissAfterResult);
        this.service = service;
    }

    @Override
    public Object doInBackground(String... params) {
        return requestSignIn(params);
    }

    /*
     * @see
     * com.lanlador.framework.widget.AnimDialogTask#onResult(java.lang.Object)
     */
    @Override
    public void onResult(Object result) {
        TpkInfo tpkInfo = (TpkInfo) result;
        handleSignInResult(tpkInfo);
    }

    public TpkInfo requestSignIn(String... params) {
        TpkInfo tpkInfo = null;
        try {
            if (false) {
                throw (MessageException) null;
            }
            // The request uses only service.ksn, so the ksn must be set before the task runs.
            tpkInfo = service.payApi.getWorkKey(service.ksn);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return tpkInfo;
    }

    public void handleSignInResult(TpkInfo tpkInfo) {
        // Both a null result and a code of -1 are reported as a failed network fetch.
        if (tpkInfo != null && tpkInfo.getCode() != -1) {
            if (tpkInfo.isSuccess()) {
                // A key shorter than 40 characters makes substring throw on the result side, where
                // no exception is caught.
                service.signDevTpk(tpkInfo.getTpk().substring(0, 40), null);
            } else {
                // When the server answers but reports no success, a toast is posted and the
                // activity finishes.
                service.messageSender.sendMessage(service.messageSender.toastMessage("\u8bbe\u5907\u7f51\u7edc\u7b7e\u5230\u5931\u8d25"));
                service.activity.finish();
            }
        } else {
            service.messageSender.sendMessage(service.messageSender.toastMessage("\u83b7\u53d6\u6570\u636e\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e"));
            service.activity.finish();
        }
    }
}
