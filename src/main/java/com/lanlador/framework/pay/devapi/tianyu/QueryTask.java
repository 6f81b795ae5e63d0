/*
 * Queries the balance of the card in service.cardInfo through service.payApi as an AnimDialogTask,
 * then routes the user according to the result. doInBackground calls queryCardInfo, which turns
 * JSONException and MessageException into a null result. onResult passes that result to
 * showQueryResult. showQueryResult opens a page or sends a message, and finishes the service's
 * activity in every case except code 29.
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

class QueryTask extends AnimDialogTask<String, Void, Object> {
    final BtCardSwiper service;

    public QueryTask(BtCardSwiper btCardSwiper, Activity activity, String message, String errorMessage, boolean dismissAfterResult) {
        super(activity, message, errorMessage, dismissAfterResult);
        this.service = btCardSwiper;
    }

    /**
     * Returns null when the request fails with either caught exception. showQueryResult treats
     * that null the same as code -1.
     */
    public AmountInfo queryCardInfo(String... strArr) {
        AmountInfo amountInfo = null;
        try {
            return this.service.payApi.getBalance(this.service.cardInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            return amountInfo;
        } catch (MessageException e2) {
            e2.printStackTrace();
            return amountInfo;
        }
    }

    public void showQueryResult(AmountInfo amountInfo) {
        // Both a missing result and code -1 give the network-failure toast and close the activity.
        if (amountInfo == null || amountInfo.getCode() == -1) {
            this.service.messageHub.sendMessage(this.service.messageHub.toastMessage("获取数据失败,请检查网络设置"));
            this.service.activity.finish();
        } else if (amountInfo.isSuccess() || amountInfo.getMsg().equals("成功")) {
            Bundle bundle = new Bundle();
            bundle.putFloat("money", amountInfo.getAmount());
            bundle.putString("cardnumber", this.service.cardInfo.getMaskedPAN().toString());
            UiEnv.getInstance().openPage(42, bundle);
            this.service.activity.finish();
        } else {
            // Code 29 opens page 1 and asks the user to reopen, but leaves this activity open.
            if (amountInfo.getCode() == 29) {
                UiEnv.getInstance().openPage(1, null);
                this.service.messageHub.sendMessage(this.service.messageHub.statusMessage("请重新打开本页面再试"));
            } else {
                String detail = amountInfo.getMsg();
                String str = "查询失败";
                Bundle bundle2 = new Bundle();
                bundle2.putString("suceessdetail", str);
                // Puts the code in brackets before the message; for example, code 5 with message
                // "X" gives "[5]X".
                bundle2.putString("detail", "[" + amountInfo.getCode() + "]" + detail);
                bundle2.putBoolean("SORF", false);
                // Set before page 39 opens so that the refresh flag is already on when the failure
                // page shows.
                PayConfig.needRefresh = true;
                UiEnv.getInstance().openPage(39, bundle2);
                this.service.activity.finish();
            }
        }
    }

    @Override
    public void onResult(Object obj) {
        showQueryResult((AmountInfo) obj);
    }

    @Override
    public Object doInBackground(String... params) {
        return queryCardInfo(params);
    }
}
