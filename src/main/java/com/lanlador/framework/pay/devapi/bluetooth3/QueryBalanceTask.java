/*
 * Queries a card's balance over the network behind the dialog supplied by AnimDialogTask and
 * routes the user to a result page. doInBackground delegates to queryInBackground, which calls
 * payApi.getBalance with service.cardInfo and turns MessageException and JSONException into a null
 * result. onResult casts that value back to AmountInfo for onQueryResult, which reads the code,
 * success flag and message to pick a page. Every branch except return code 29 finishes the
 * controller's activity.
 */
package com.lanlador.framework.pay.devapi.bluetooth3;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * 查询余额任务
 */
class QueryBalanceTask extends AnimDialogTask {

    /**
     * 蓝牙设备控制器
     */
    final CardReadController service;

    /**
     * 构造器
     *
     * @param service 蓝牙设备控制器
     * @param activity activity
     * @param showMsg 显示文字
     * @param message 提示消息
     * @param canceledOnTouchOutside 是否点击窗口外关闭
     */
    public QueryBalanceTask(
            CardReadController service, Activity activity, String showMsg,
            String message, boolean canceledOnTouchOutside) {
        super(activity, showMsg, message, canceledOnTouchOutside);

        this.service = service;
    }

    /**
     * 后台查询余额
     */
    public AmountInfo queryInBackground(String... Void) {
        AmountInfo amountInfo = null;
        try {
            // Exceptions other than the two caught below propagate out of the background step.
            amountInfo = service.payApi.getBalance(service.cardInfo);
        } catch (MessageException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return amountInfo;
    }

    /**
     * 处理查询余额结果
     *
     * @param result 查询余额结果
     */
    public void onQueryResult(AmountInfo result) {
        // Null stands for either caught exception, and code -1 is treated the same way, as a data
        // fetch failure.
        if (result == null
                || result.getCode() == -1) {
            // 查询失败
            // 失败原因：获取数据失败
            service.messageSender.sendMessage(
                    service.messageSender.toastMessage("获取数据失败,请检查网络设置"));

            // 关闭页面
            service.activity.finish();
        } else if (!result.isSuccess()
                && !result.getMsg().equals("成功")) {
            // 查询失败

            if (result.getCode() == 29) {
                // 返回码是29
                // 提示重新打开本页面
                UiEnv.getInstance().openPage(1, null);

                // Code 29 opens page 1 and leaves this activity open, unlike every other failure.
                service.messageSender.sendMessage(
                        service.messageSender.statusMessage("请重新打开本页面再试"));
            } else {
                // 返回码不是29
                Bundle data = new Bundle();
                // A result counts as failed only when isSuccess is false and the message is not
                // "成功", so a "成功" message alone leads to the success branch; here the detail reads
                // "[code]msg", e.g. code 12 with msg "x" gives "[12]x".
                data.putString("suceessdetail", "查询失败");
                data.putString("detail", "[" + result.getCode() + "]" + result.getMsg());
                data.putBoolean("SORF", false);
                PayConfig.needRefresh = true;
                UiEnv.getInstance().openPage(39, data);
                service.activity.finish();
            }
        } else {
            // 查询成功

            Bundle data = new Bundle();
            // The amount comes from getAmount as a float, and the card number from the masked PAN
            // in service.cardInfo.
            data.putFloat("money", result.getAmount());// 余额
            data.putString("cardnumber", service.cardInfo.getMaskedPAN().toString());// 卡号
            UiEnv.getInstance().openPage(42, data);
            service.activity.finish();
        }
    }

    @Override
    public void onResult(Object result) {
        onQueryResult((AmountInfo) result);
    }

    @Override
    public Object doInBackground(Object... params) {
        // The cast needs params to be a String[] at runtime; queryInBackground never reads them.
        return queryInBackground((String[]) params);
    }
}
