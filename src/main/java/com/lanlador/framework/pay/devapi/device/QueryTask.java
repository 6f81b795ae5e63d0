/*
 * Fetches the balance of the read card through payApi and turns the answer into the next page: the
 * balance page on success, page 1 for code 29, a failure page for other codes, and a toast plus
 * closing the Activity when no answer came back. doInBackground passes its arguments to queryData,
 * and onResult casts the result for showResult.
 */
package com.lanlador.framework.pay.devapi.device;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class QueryTask extends AnimDialogTask {

    final BtPayHelper owner;

    public QueryTask(BtPayHelper owner, Activity activity, String dialogMsg, String errorMsg, boolean flag) {
        super(activity, dialogMsg, errorMsg, flag);
        this.owner = owner;
    }

    /**
     * The arguments are ignored. JSON or message errors are printed and yield null, which
     * showResult treats as a network failure.
     */
    public AmountInfo queryData(String... arg0) {
        AmountInfo aInfo = null;
        try {
            aInfo = owner.payApi.getBalance(owner.cardInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return aInfo;
    }

    public void showResult(AmountInfo aInfo) {
        // Code -1 is handled the same as no response.
        if (aInfo != null && aInfo.getCode() != -1) {
            // Success is taken from either the success flag or a message that equals the success
            // text.
            if (aInfo.isSuccess() || aInfo.getMsg().equals("成功")) {
                Bundle data = new Bundle();
                data.putFloat("money", aInfo.getAmount());
                data.putString("cardnumber", owner.cardInfo.getMaskedPAN().toString());
                UiEnv.getInstance()
                        .openPage(42, data);
                owner.activity.finish();
            } else {
                if (aInfo.getCode() == 29) {
                    UiEnv.getInstance().openPage(1, null);
                    owner.callback.sendMessage(owner.callback.statusMessage("请重新打开本页面再试"));
                } else {
                    Bundle extras = new Bundle();
                    extras.putString("suceessdetail", "查询失败");
                    // The detail joins the code and the message, so code 51 with message X gives
                    // "[51]X"; needRefresh is raised before the result page opens.
                    extras.putString("detail",
                            "[" + aInfo.getCode() + "]" + aInfo.getMsg());
                    extras.putBoolean("SORF", false);
                    PayConfig.needRefresh = true;
                    UiEnv.getInstance().openPage(
                            39, extras);
                    owner.activity.finish();
                }
            }

        } else {
            owner.callback.sendMessage(owner.callback.toastMessage("获取数据失败,请检查网络设置"));
            owner.activity.finish();
        }
    }

    @Override
    public void onResult(Object result) {
        showResult((AmountInfo) result);
    }

    @Override
    public Object doInBackground(Object... params) {
        return queryData((String[]) params);
    }

}
