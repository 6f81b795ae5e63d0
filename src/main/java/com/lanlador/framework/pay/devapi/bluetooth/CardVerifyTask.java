/*
 * Checks the card that was read against the server in the background, then routes on the answer.
 * doInBackground passes the card number to verifyCard, and onResult hands the StateResult to
 * handleVerifyResult. A null result, code -1 or a failure shows a toast and finishes the activity.
 * A success either posts message 8 to the controller's handler or opens another page and finishes
 * the activity.
 */
package com.lanlador.framework.pay.devapi.bluetooth;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.StateResult;
import com.lanlador.framework.widget.AnimDialogTask;

import com.lanlador.framework.http.MessageException;
import org.json.JSONException;

class CardVerifyTask extends AnimDialogTask {

    private final BluetoothCardReader controller;

    public CardVerifyTask(BluetoothCardReader controller, Activity activity, String dialogTitle, String dialogMessage, boolean dismissAfterResult) {
        super(activity, dialogTitle, dialogMessage, dismissAfterResult);
        this.controller = controller;
    }

    /**
     * Only the first argument is used. A JSON or message exception returns null, which
     * handleVerifyResult treats the same as code -1.
     */
    public StateResult verifyCard(String... params) {
        StateResult stateResult = null;
        try {
            stateResult = controller.payApi.checkBankCard(params[0]);
        } catch (JSONException | MessageException e) {
            e.printStackTrace();
        }
        return stateResult;
    }

    public void handleVerifyResult(StateResult stateResult) {
        if (stateResult == null || stateResult.getCode() == -1) {
            controller.messageHelper.sendMessage(controller.messageHelper.toastMessage("获取数据失败,请检查网络设置"));
            controller.activity.finish();
        } else if (stateResult.isSuccess()) {
            // State code 2 continues the flow through handler message 8. Any other success code is
            // passed to page 82 under "type", and this activity closes.
            if (stateResult.getStateCode() == 2) {
                controller.handler.sendEmptyMessage(8);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("type", stateResult.getStateCode());
                UiEnv.getInstance().openPage(82, bundle);
                controller.activity.finish();
            }
        } else {
            controller.messageHelper.sendMessage(controller.messageHelper.toastMessage("验证卡失败"));
            controller.activity.finish();
        }
    }

    @Override
    public void onResult(Object result) {
        handleVerifyResult((StateResult) result);
    }

    @Override
    public Object doInBackground(Object... params) {
        return verifyCard((String[]) params);
    }
}
