/*
 * Queries the card's balance from the server in the background and opens a result page based on
 * the answer. doInBackground calls queryOrder, which uses the controller's card data, and onResult
 * passes the AmountInfo to handleQueryResult. A null result or code -1 shows a network-error
 * toast. A success opens page 42 with the amount and card number. Any other code leads to page 1
 * or page 39.
 */
package com.lanlador.framework.pay.devapi.bluetooth;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class OrderQueryTask extends AnimDialogTask {

    private final BluetoothCardReader controller;

    public OrderQueryTask(BluetoothCardReader controller, Activity activity, String dialogTitle, String dialogMessage, boolean dismissAfterResult) {
        super(activity, dialogTitle, dialogMessage, dismissAfterResult);
        this.controller = controller;
    }

    /**
     * The arguments are ignored and cardInfo is read from the controller, so a card must already
     * have been read. An exception produces null.
     */
    public AmountInfo queryOrder(String... params) {
        AmountInfo queryAmountInfo = null;
        try {
            queryAmountInfo = controller.payApi.getBalance(controller.cardInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return queryAmountInfo;
    }

    public void handleQueryResult(AmountInfo queryAmountInfo) {
        if (queryAmountInfo == null || queryAmountInfo.getCode() == -1) {
            controller.messageHelper.sendMessage(controller.messageHelper.toastMessage("获取数据失败,请检查网络设置"));
            controller.activity.finish();
        } else if (queryAmountInfo.isSuccess() || queryAmountInfo.getMsg().equals("成功")) {
            Bundle bundle = new Bundle();
            bundle.putFloat("money", queryAmountInfo.getAmount());
            bundle.putString("cardnumber", controller.cardInfo.getMaskedPAN().toString());
            UiEnv.getInstance().openPage(42, bundle);
            controller.activity.finish();
        } else {
            // Code 29 goes to screen 1 without finishing this activity; other failures show screen
            // 39 with the code and message and set PayConfig.needRefresh.
            if (queryAmountInfo.getCode() == 29) {
                UiEnv.getInstance().openPage(1, null);
                controller.messageHelper.sendMessage(controller.messageHelper.statusMessage("请重新打开本页面再试"));
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("suceessdetail", "查询失败");
                // The detail shows the code in brackets followed by the message; for example, code
                // 12 with message "X" gives "[12]X".
                bundle.putString("detail", "[" + queryAmountInfo.getCode() + "]" + queryAmountInfo.getMsg());
                bundle.putBoolean("SORF", false);
                PayConfig.needRefresh = true;
                UiEnv.getInstance().openPage(39, bundle);
                controller.activity.finish();
            }
        }
    }

    @Override
    public void onResult(Object result) {
        handleQueryResult((AmountInfo) result);
    }

    @Override
    public Object doInBackground(Object... params) {
        return queryOrder((String[]) params);
    }
}
