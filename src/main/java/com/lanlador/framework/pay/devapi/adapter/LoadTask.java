/*
 * Runs the balance query for the read card in the background and turns the reply into the next
 * page. UiHandler starts it on what 5 after dispatchType sees type 1. queryData reads
 * controller.cardInfo, and handleResult, reached through onResult, picks the page and usually
 * closes the current one.
 */
package com.lanlador.framework.pay.devapi.adapter;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * 异步查询任务
 */
class LoadTask extends AnimDialogTask {
    final CardSignInController controller;

    public LoadTask(CardSignInController controller, Activity activity, String msg, String errMsg, boolean cancel) {
        super(activity, msg, errMsg, cancel);
        this.controller = controller;
    }

    /**
     * 后台操作
     */
    public AmountInfo queryData(String... params) {
        // JSON or message errors are printed and give null, which handleResult reports as a
        // network failure.
        try {
            return controller.payApi.getBalance(controller.cardInfo);
        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (MessageException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResult(Object result) {
        handleResult((AmountInfo) result);
    }

    /**
     * 后台操作处理结果
     */
    public void handleResult(AmountInfo result) {
        // A code of -1 counts as no reply, the same as null.
        if (result != null && result.getCode() != -1) {
            // Success is either the flag or the message text. The amount and masked card number go
            // to page 42.
            if (result.isSuccess() || result.getMsg().equals("成功")) {
                Bundle b = new Bundle();
                b.putFloat("money", result.getAmount());
                b.putString("cardnumber", controller.cardInfo.getMaskedPAN().toString());
                UiEnv.getInstance().openPage(42, b);
                controller.activity.finish();
            } else {
                // Code 29 sends the user to page 1 and keeps this page open. Any other failure
                // shows page 39 with "[code]message" and asks for a refresh.
                if (result.getCode() == 29) {
                    UiEnv.getInstance().openPage(1, null);
                    controller.listener.sendMessage(controller.listener.toastMessage("请重新打开本页面再试"));
                } else {
                    Bundle b = new Bundle();
                    b.putString("suceessdetail", "查询失败");
                    b.putString("detail", "[" + result.getCode() + "]" + result.getMsg());
                    b.putBoolean("SORF", false);
                    PayConfig.needRefresh = true;
                    UiEnv.getInstance().openPage(39, b);
                    controller.activity.finish();
                }
            }
        } else {
            controller.listener.sendMessage(controller.listener.statusMessage("获取数据失败,请检查网络设置"));
            controller.activity.finish();
        }
    }

    @Override
    public Object doInBackground(Object... params) {
        // The cast works because callers pass a String[] as the whole varargs array, as UiHandler
        // does with new String[0].
        return queryData((String[]) params);
    }
}
