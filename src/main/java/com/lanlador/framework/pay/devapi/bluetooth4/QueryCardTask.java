/*
 * Queries the balance of the card in service.cardInfo through the pay API and routes the outcome.
 * Success opens a page with the amount and masked card number. Code 29 opens another page and
 * leaves the activity open. Other server errors open a failure page, and a null or code -1 result
 * toasts a network error. Every branch except code 29 finishes the activity.
 */
package com.lanlador.framework.pay.devapi.bluetooth4;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * 获取刷卡信息
 *
 * @name com.lanlador.framework.pay.devapi.bluetooth4.QueryCardTask
 */
class QueryCardTask extends AnimDialogTask {
    final BluetoothCardReader service;

    public QueryCardTask(BluetoothCardReader service, Activity activity, String title, String msg, boolean dismissAfterResult) {
        super(activity, title, msg, dismissAfterResult);
        this.service = service;
    }

    // 获取卡的消费信息
    public AmountInfo requestCardInfo(String... params) {
        // Only JSON and message exceptions are caught; either one leaves the result null.
        AmountInfo amount = null;
        try {
            // 对卡进行查询
            amount = service.payApi.getBalance(service.cardInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return amount;
    }

    public void showCardResult(AmountInfo result) {
        if (result != null && result.getCode() != -1) {
            // A message equal to 成功 counts as success even when isSuccess is false.
            if (result.isSuccess() || result.getMsg().equals("成功")) {
                Bundle data = new Bundle();
                data.putFloat("money", result.getAmount());
                data.putString("cardnumber", service.cardInfo.getMaskedPAN().toString());
                UiEnv.getInstance().openPage(42, data);
                service.activity.finish();
            } else {
                if (result.getCode() == 29) {
                    UiEnv.getInstance().openPage(1, null);
                    service.callback.sendMessage(service.callback.statusMessage("请重新打开本页面再试"));
                } else {
                    Bundle data = new Bundle();
                    data.putString("suceessdetail", "查询失败");
                    // Code and message are joined as [code]msg, so code 51 with message X gives
                    // [51]X.
                    data.putString("detail", "[" + result.getCode() + "]" + result.getMsg());
                    data.putBoolean("SORF", false);
                    // The refresh flag is raised only on this failure path, before the page opens.
                    PayConfig.needRefresh = true;
                    UiEnv.getInstance().openPage(39, data);
                    service.activity.finish();
                }
            }
        } else {
            service.callback.sendMessage(service.callback.toastMessage("获取数据失败,请检查网络设置"));
            service.activity.finish();
        }
    }

    @Override
    public void onResult(Object result) {
        showCardResult((AmountInfo) result);
    }

    @Override
    public Object doInBackground(Object... params) {
        // requestCardInfo does not read params; the card comes from service.cardInfo.
        return requestCardInfo((String[]) params);
    }

}
