/*
 * Creates a personal collection order from the gathering screen inside an animated-dialog task and
 * routes the outcome. The background step fills the shared payApi if it is unset, reads the amount
 * and reason fields, and returns null when the request throws a JSON or message error. onResult
 * opens page 35 with the new trade number on success and opens page 1 for code 29. For any other
 * failure it shows a toast.
 */
package com.valnenor.zhifu.ui;

import android.app.Activity;
import android.os.Bundle;

import com.valnenor.zhifu.R;
import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.OrderTrade;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class OrderTask extends AnimDialogTask<Void, Void, OrderTrade> {

    final GatheringActivity activity;

    public OrderTask(GatheringActivity gatheringActivity, Activity activity, int messageId, int errorId) {
        super(activity, messageId, errorId);
        this.activity = gatheringActivity;
    }

    @Override
    public OrderTrade doInBackground(Void... arg0) {
        if (activity.payApi == null) {
            activity.payApi = AppEnv.getInstance().payApi;
        }
        OrderTrade orderTrade = null;
        try {
            // The member id is sent twice, and the description is built as prefix-memberId-reason;
            // for member 1001 and reason X it reads 实时收款-1001-X.
            orderTrade = activity.payApi.createPersonalCollectCert(
                    activity.amountText.getText().toString(),
                    AppEnv.getInstance().user.getMemberId() + "",
                    AppEnv.getInstance().user.getMemberId() + "",
                    activity.reasonText.getText().toString(),
                    AppEnv.getInstance().user.getTermId(),
                    AppEnv.getInstance().user.getTermMac(),
                    "实时收款-" + AppEnv.getInstance().user.getMemberId() + "-" + activity.reasonText.getText().toString(),
                    "13");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return orderTrade;

    }

    @Override
    public void onResult(OrderTrade result) {

        // -1: request timed out, 29: session expired
        if (result != null
                && result.code != -1) {
            if (result.isSuccess()) {
                Bundle bundle = new Bundle();
                bundle.putString("trade_no", result.getTradeNo());
                // The amount is read again from the text field on the UI thread, so an edit made
                // during the request changes what page 35 receives.
                bundle.putString("pric", activity.amountText.getText().toString());
                bundle.putInt("type", 4);
                UiEnv.getInstance().openPage(35, bundle);
            } else {
                if (result.code == 29) {
                    UiEnv.getInstance().openPage(1, null);

                } else {
                    UiEnv.getInstance().showToast(activity, result.getMsg());
                }
            }
        } else {
            UiEnv.getInstance().showToast(activity, activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay));
        }
    }

}
