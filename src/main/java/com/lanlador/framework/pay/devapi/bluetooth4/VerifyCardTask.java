/*
 * Checks the card number with the pay API and decides the next step from the returned state code.
 * State code 2 posts message 8 to service.uiHandler, whose handler calls returnCardInfo. Any other
 * code opens page 82 with the code under type and finishes the activity. A failed check, or a null
 * or code -1 result, toasts an error and finishes.
 */
package com.lanlador.framework.pay.devapi.bluetooth4;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.StateResult;
import com.lanlador.framework.widget.AnimDialogTask;

import com.lanlador.framework.http.MessageException;
import org.json.JSONException;

/**
 * 验证卡
 *
 * @name com.lanlador.framework.pay.devapi.bluetooth4.VerifyCardTask
 */
class VerifyCardTask extends AnimDialogTask {

    final BluetoothCardReader service;

    public VerifyCardTask(BluetoothCardReader service, Activity activity, String title, String msg, boolean dismissAfterResult) {
        super(activity, title, msg, dismissAfterResult);
        this.service = service;
    }

    // 获取卡的信息
    public StateResult requestCardVerify(String... params) {
        // params[0] is the masked PAN that UiHandler passes for message 7; an exception from the
        // API call leaves the result null.
        StateResult state = null;
        try {
            // 验证卡
            state = service.payApi.checkBankCard(params[0]);
        } catch (JSONException | MessageException e) {
            e.printStackTrace();
        }
        return state;
    }

    // 根据卡类型处理验证结果
    public void showVerifyResult(StateResult result) {
        if (result != null && result.getCode() != -1) {
            if (result.isSuccess()) {
                if (result.getStateCode() == 2) {
                    // Unlike the other branches, this one does not finish the activity.
                    service.uiHandler.sendEmptyMessage(8);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", result.getStateCode());// 卡类型
                    UiEnv.getInstance().openPage(82, bundle);
                    service.activity.finish();
                }
            } else {
                // 验证卡异常
                service.callback.sendMessage(service.callback.toastMessage("验证卡失败"));
                service.activity.finish();
            }
        } else {
            service.callback.sendMessage(service.callback.toastMessage("获取数据失败,请检查网络设置"));
            service.activity.finish();
        }
    }

    @Override
    public void onResult(Object result) {
        showVerifyResult((StateResult) result);
    }

    @Override
    public Object doInBackground(Object... params) {
        // The String[] cast matches the new String[]{maskedPAN} that UiHandler builds.
        return requestCardVerify((String[]) params);
    }
}
