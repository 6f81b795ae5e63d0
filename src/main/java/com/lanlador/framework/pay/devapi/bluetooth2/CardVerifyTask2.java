/*
 * Sends a card string to controller.payApi.checkBankCard and routes the StateResult it returns.
 * doInBackground hands its parameters to parseCard, and onResult passes the result to
 * handleCardResult, which either sends empty message 8 to controller.handler, opens page 82 with
 * the state code, or shows a failure toast; every branch except message 8 also finishes the
 * controller's activity.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.pay.model.StateResult;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.widget.AnimDialogTask;

import com.lanlador.framework.http.MessageException;

import org.json.JSONException;

class CardVerifyTask2 extends AnimDialogTask<String, Void, Object> {

    final BluetoothSwiperService controller;

    public CardVerifyTask2(BluetoothSwiperService controller, Activity activity, String title, String message, boolean cancel) {
        super(activity, title, message, cancel);
        this.controller = controller;
    }

    /**
     * Only credis[0] is sent; a JSON or message exception is printed and yields null, which
     * handleCardResult treats as the network-failure case.
     */
    public StateResult parseCard(String... credis) {

        StateResult result = null;
        try {
            result = controller.payApi.checkBankCard(credis[0]);
        } catch (JSONException | MessageException e) {

            e.printStackTrace();
        }

        return result;
    }

    public void handleCardResult(StateResult result) {

        // A null result and a result with code -1 both take the final branch.
        if (result != null && result.getCode() != -1) {
            if (result.isSuccess()) {// 验证成功
                // State code 2 keeps the activity open and signals message 8; any other success
                // code, e.g. 1, opens page 82 with type=1 in the bundle and finishes the activity.
                if (result.getStateCode() == 2) {
                    controller.handler.sendEmptyMessage(8);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", result.getStateCode());
                    UiEnv.getInstance().openPage(82, bundle);
                    controller.activity.finish();
                }

            } else {
                controller.messenger.sendMessage(controller.messenger.toastMessage("验证卡失败"));
                controller.activity.finish();
            }

        } else {
            controller.messenger.sendMessage(controller.messenger.toastMessage("获取数据失败,请检查网络设置"));
            controller.activity.finish();
        }
    }

    @Override
    public void onResult(Object result) {
        handleCardResult((StateResult) result);
    }

    @Override
    public Object doInBackground(String... params) {
        return parseCard((String[]) params);
    }

}
