/*
 * Loads the current member's account info in the background and applies it on return.
 * doInBackground delegates to queryInBackground, which fills the activity's payInfo from AppEnv if
 * it is unset and then queries by member id. onResult casts the object back and passes it to
 * showResult.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class CollectInfoTask extends AnimDialogTask {
    final GatheringActivity activity;

    public CollectInfoTask(GatheringActivity activity, Activity ctx, int animResId, int bodyId) {
        super(ctx, animResId, bodyId);
        this.activity = activity;
    }

    public CashInfo queryInBackground(Void... params) {
        CashInfo pay = null;
        if (activity.payInfo == null) {
            activity.payInfo = AppEnv.getInstance().payApi;
        }
        try {
            pay = activity.payInfo.getEnjoyfinMemberInfo(AppEnv.getInstance().user.getMemberId() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }

        return pay;
    }

    public void showResult(CashInfo pay) {
        if (pay == null || pay.code == -1) {
            UiEnv.getInstance().showToast(activity, activity.getString(R.string.load_fail_com_lanlador_framework_pay));
        } else {
            // Code 0 copies the response into the global user, code 29 opens page 1 for a result
            // under request code 2336, and any other code shows the server's message.
            if (pay.code == 0) {
                AppEnv.getInstance().user.copyFrom(pay);

            } else if(pay.code == 29){
                UiEnv.getInstance().openPageForResult(1,new Bundle(),2336);
            }else{
                UiEnv.getInstance().showToast(activity, pay.msg);
            }
        }
    }

    @Override
    public void onResult(Object result) {
        showResult((CashInfo) result);
    }

    @Override
    public Object doInBackground(Object... params) {
        return queryInBackground(new Void[0]);
    }
}
