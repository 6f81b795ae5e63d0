/*
 * Runs a balance query for the current card and routes the user by the result. The background step
 * calls payApi.getBalance with the reader's cardInfo and turns JSON or message exceptions into a
 * null result. onResult casts the returned value to AmountInfo and branches on it.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class QueryTask2 extends AnimDialogTask {
    final LandiCardReader owner;

    public QueryTask2(LandiCardReader reader, Activity activity, String title, String message, boolean dismissAfterResult) {
        super(activity, title, message, dismissAfterResult);
        owner = reader;
    }

    /**
     * Any argument strings are ignored because the query reads only owner.cardInfo, so cardInfo
     * must be filled before the task runs.
     */
    public AmountInfo queryInBackground(String... args) {
        AmountInfo amountInfo = null;

        try {
            amountInfo = owner.payApi.getBalance(owner.cardInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }

        return amountInfo;
    }


    public void onQueryResult(AmountInfo amountInfo) {
        // A null result or code -1 is treated as a network failure: the user is told to check the
        // network and the activity finishes.
        if (amountInfo != null && amountInfo.getCode() != -1) {
            // The failure branch needs both isSuccess false and a message other than the success
            // text. A reply whose message is the success text therefore still opens the balance
            // page.
            if (!amountInfo.isSuccess() && !amountInfo.getMsg().equals("成功")) {
                // Code 29 opens page 1 and asks the user to reopen this page, and it does not
                // finish the activity.
                if (amountInfo.getCode() == 29) {
                    UiEnv.getInstance().openPage(1,
                            null);
                    owner.payCallback
                            .sendMessage(owner.payCallback
                                    .toastMessage("请重新打开本页面再试"));
                    owner.payCallback
                            .sendMessage(owner.payCallback
                                    .statusMessage("请重新打开本页面再试"));
                } else {
                    // Other failures open page 39 with the detail written as "[code]message", so
                    // code 12 with message X gives "[12]X". They also set PayConfig.needRefresh.
                    Bundle bundle = new Bundle();
                    bundle.putString("suceessdetail", "查询失败");
                    bundle.putString("detail", "[" + amountInfo.getCode() + "]"
                            + amountInfo.getMsg());
                    bundle.putBoolean("SORF", false);
                    PayConfig.needRefresh = true;
                    UiEnv.getInstance().openPage(39, bundle);
                    owner.activity.finish();
                }
            } else {
                // Success passes the float amount and the masked card number to page 42 and closes
                // the current activity.
                Bundle bundle = new Bundle();
                float amount = amountInfo.getAmount();
                bundle.putFloat("money", amount);
                bundle.putString("cardnumber",
                        owner.cardInfo.getMaskedPAN().toString());
                UiEnv.getInstance().openPage(
                        42, bundle);
                owner.activity.finish();

            }
        } else {
            owner.payCallback.sendMessage(owner.payCallback.toastMessage("获取数据失败,请检查网络设置"));
            owner.payCallback.sendMessage(owner.payCallback.statusMessage("获取数据失败,请检查网络设置"));
            owner.activity.finish();
        }
    }


    @Override
    public void onResult(final Object aResult) {
        onQueryResult((AmountInfo) aResult);
    }

    @Override
    public Object doInBackground(Object... args) {
        return queryInBackground((String[]) args);
    }
}
