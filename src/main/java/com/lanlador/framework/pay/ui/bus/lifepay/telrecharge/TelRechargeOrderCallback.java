/*
 * Links the card-payment query to order submission: success starts a TelRechargeOrderTask with pay
 * type 0, and any other result is shown as a toast.
 */
package com.lanlador.framework.pay.ui.bus.lifepay.telrecharge;

import android.os.Message;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.core.query.QueryController;
import com.lanlador.framework.pay.core.query.ResultHandler;

class TelRechargeOrderCallback extends ResultHandler {
    final TelRechargeOrderActivity activity;

    TelRechargeOrderCallback(TelRechargeOrderActivity activity, QueryController controller) {
        super(controller);
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // 提交刷卡支付的充值订单
        new TelRechargeOrderTask(activity, 0).execute();
    }

    @Override
    public void onResult(Message msg) {
        // msg.obj is shown as text, and as "null" if it is unset.
        UiEnv.getInstance().showToast(activity, String.valueOf(msg.obj));
    }
}
