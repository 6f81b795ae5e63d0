/*
 * Runs a balance query for the card held by the shared BluetoothCardReadService behind an animated
 * dialog, then moves the UI on according to the answer. doInBackground calls queryCard, which asks
 * service.payApi for the balance of service.cardInfo and returns null when a JSONException or
 * MessageException is caught. onResult casts that value and hands it to handleQueryResult. That
 * method either opens a result page or posts a message, and in most cases it then finishes
 * service.activity. service.cardInfo must be set before the task runs.
 */
package com.lanlador.framework.pay.devapi.tianyu;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class CardQueryTask extends AnimDialogTask<String, Void, Object> {

    /**
     * Shared service that supplies payApi, cardInfo, activity and messageSender; the task keeps no
     * state of its own.
     */
    final BluetoothCardReadService service;

    public CardQueryTask(BluetoothCardReadService service, Activity context, String title, String message, boolean dismissAfterResult) {
        super(context, title, message, dismissAfterResult);
        this.service = service;
    }

    @Override
    public Object doInBackground(String... params) {
        // queryCard does not read params.
        return queryCard(params);
    }

    /*
     * @see com.lanlador.framework.widget.AnimDialogTask#onResult(java.lang.Object)
     */
    @Override
    public void onResult(Object result) {
        // The result is whatever queryCard returned, so it is either an AmountInfo or null, and
        // null passes through the cast.
        AmountInfo ai = (AmountInfo) result;
        handleQueryResult(ai);
    }

    public AmountInfo queryCard(String... params) {
        AmountInfo card = null;
        try {
            if (false) {
                throw (MessageException) null;
            }
            // If either exception is thrown here, its stack trace is printed and card stays null,
            // which handleQueryResult treats as a failed fetch.
            card = service.payApi.getBalance(service.cardInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return card;
    }

    public void handleQueryResult(AmountInfo ai) {
        // Both a null result and a code of -1 count as a failed network fetch and go to the toast
        // branch at the end.
        if (ai != null && ai.getCode() != -1) {
            // A result succeeds either through its success flag or through its message equalling
            // the fixed string. In that case the balance and the masked card number are passed on
            // to the next page.
            if (ai.isSuccess()
                    || ai.getMsg().equals("\u6210\u529f")) {
                Bundle bundle2 = new Bundle();
                bundle2.putFloat("money", ai.getAmount());
                bundle2.putString("cardnumber", service.cardInfo
                        .getMaskedPAN().toString());
                UiEnv.getInstance()
                        .openPage(42,
                                bundle2);
                service.activity.finish();
            } else {
                // Code 29 opens page 1 and posts a status message, and unlike the other outcomes
                // it leaves the activity open.
                if (ai.getCode() == 29) {
                    UiEnv.getInstance().openPage(1, null);
                    service.messageSender.sendMessage(service.messageSender
                            .statusMessage("\u8bf7\u91cd\u65b0\u6253\u5f00\u672c\u9875\u9762\u518d\u8bd5"));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("suceessdetail", "\u67e5\u8be2\u5931\u8d25");
                    // The detail text is the code in brackets followed by the message, so code 5
                    // with message "x" gives "[5]x".
                    bundle.putString("detail", "[" + ai.getCode() + "]"
                            + ai.getMsg());
                    bundle.putBoolean("SORF", false);
                    // needRefresh is set before the failure page opens.
                    PayConfig.needRefresh = true;
                    UiEnv.getInstance().openPage(
                            39,
                            bundle);
                    service.activity.finish();
                }
            }
        } else {
            service.messageSender.sendMessage(service.messageSender
                    .toastMessage("\u83b7\u53d6\u6570\u636e\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e"));
            service.activity.finish();
        }
    }
}
