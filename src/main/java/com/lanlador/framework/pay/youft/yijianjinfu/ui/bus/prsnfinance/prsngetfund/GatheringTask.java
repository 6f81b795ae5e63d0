/*
 * Submits a personal collection request built from the gathering screen and navigates by its
 * outcome. doInBackground calls collectInBackground, which fills payInfo from AppEnv if it is
 * unset and reads the amount and remark fields from the activity. It passes the member id twice,
 * plus the terminal id and name. onResult hands the returned OrderTrade to showResult.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.OrderTrade;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class GatheringTask extends AnimDialogTask {
    final GatheringActivity activity;

    public GatheringTask(GatheringActivity activity, Activity ctx, int animResId, int bodyId) {
        super(ctx, animResId, bodyId);
        this.activity = activity;
    }

    public OrderTrade collectInBackground(Void... params) {
        OrderTrade pay = null;
        if (activity.payInfo == null) {
            activity.payInfo = AppEnv.getInstance().payApi;
        }
        try {
           // The description argument is a fixed prefix followed by the member id and the remark
           // text joined by hyphens, e.g. member 1024 and remark "rent" end in "1024-rent". The
           // last argument is the constant string "15".
           pay = activity.payInfo.createPersonalCollectCert(activity.feeNumView.getText().toString(), "" + AppEnv.getInstance().user.getMemberId(), "" + AppEnv.getInstance().user.getMemberId(), activity.submitText.getText().toString(), AppEnv.getInstance().user.getTermId(), AppEnv.getInstance().user.getName(), "实时收款-" + AppEnv.getInstance().user.getMemberId() + "-" + activity.submitText.getText().toString(), "15");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }

        return pay;
    }

    public void showResult(OrderTrade pay) {
        if (pay == null || pay.code == -1) {
            UiEnv.getInstance().showToast(activity, activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay));
        } else {
            // On success the trade number, the entered amount under key "pric" and type 4 go to
            // page 35. Code 29 opens page 1 with no bundle, and other codes toast the message.
            if (pay.isSuccess()) {
                Bundle bundle = new Bundle();
                bundle.putString("trade_no", pay.getTradeNo());
                bundle.putString("pric", activity.feeNumView.getText().toString());
                bundle.putInt("type", 4);
                UiEnv.getInstance().openPage(35,bundle);
            }else if(pay.code == 29){
                UiEnv.getInstance().openPage(1,null);
            }else{
                UiEnv.getInstance().showToast(activity, pay.getMsg());
            }
        }
    }

    @Override
    public void onResult(Object result) {
        showResult((OrderTrade) result);
    }

    @Override
    public Object doInBackground(Object... params) {
        return collectInBackground(new Void[0]);
    }
}
