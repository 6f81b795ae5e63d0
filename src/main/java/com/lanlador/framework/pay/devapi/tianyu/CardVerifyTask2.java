/*
 * Checks a bank card with the server behind an animated dialog and routes the flow on the answer.
 * verifyCard passes the first execute argument to service.payApi.checkBankCard and returns null
 * when a JSON or message exception is caught. onResult hands the StateResult to
 * handleVerifyResult. That method either sends message 8 to service.handler so the flow can go on,
 * opens page 82 with the state code, or posts a toast and finishes the activity.
 */
package com.lanlador.framework.pay.devapi.tianyu;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.StateResult;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class CardVerifyTask2 extends AnimDialogTask<String, Void, Object> {

    final BluetoothCardReadService service;

    public CardVerifyTask2(BluetoothCardReadService service, Activity context, String title, String message, boolean dismissAfterResult) {
        super(context, title, message, dismissAfterResult);
        this.service = service;
    }

    @Override
    public Object doInBackground(String... params) {
        return verifyCard(params);
    }

    /*
     * @see com.lanlador.framework.widget.AnimDialogTask#onResult(java.lang.Object)
     */
    @Override
    public void onResult(Object result) {
        StateResult sr = (StateResult) result;
        handleVerifyResult(sr);
    }

    public StateResult verifyCard(String... params) {
        StateResult sr = null;
        try {
            // The task must be executed with at least one argument. With none, params[0] throws an
            // ArrayIndexOutOfBoundsException, which these catches do not handle.
            sr = service.payApi.checkBankCard(params[0]);
        } catch (JSONException | MessageException e) {
            e.printStackTrace();
        }
        return sr;
    }

    public void handleVerifyResult(StateResult sr) {
        // Both a null result and a code of -1 are reported as a failed network fetch.
        if (sr != null && sr.getCode() != -1) {
            if (sr.isSuccess()) {
                // State code 2 lets the flow continue through the handler and keeps the activity
                // open. Any other state code goes to page 82 under "type", and the activity then
                // finishes.
                if (sr.getStateCode() == 2) {
                    service.handler.sendEmptyMessage(8);
                } else {
                    Bundle b = new Bundle();
                    b.putInt("type", sr.getStateCode());
                    UiEnv.getInstance()
                            .openPage(82,
                                    b);
                    service.activity.finish();
                }
            } else {
                // When the server answers but reports no success, a toast is posted and the
                // activity finishes.
                service.messageSender.sendMessage(service.messageSender
                        .toastMessage("\u9a8c\u8bc1\u5361\u5931\u8d25"));
                service.activity.finish();
            }
        } else {
            service.messageSender.sendMessage(service.messageSender
                    .toastMessage("\u83b7\u53d6\u6570\u636e\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e"));
            service.activity.finish();
        }
    }
}
