/*
 * Checks a bank card with payApi.checkBankCard, using the first argument, and acts on the state it
 * returns. On a successful reply, state code 2 sends message 8 to the reader's handler and keeps
 * the activity open. Any other successful state opens page 82 with that code as the type and
 * finishes the activity.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.StateResult;
import com.lanlador.framework.widget.AnimDialogTask;

import com.lanlador.framework.http.MessageException;

import org.json.JSONException;

class VerifyCardTask extends AnimDialogTask<String, Void, Object> {
    final LandiCardReader owner;

    public VerifyCardTask(LandiCardReader reader, Activity activity, String title, String message, boolean dismissAfterResult) {
        super(activity, title, message, dismissAfterResult);
        owner = reader;
    }


    public StateResult verifyCard(String... args) {
        StateResult stateResult = null;
        try {
            // At least one argument is required: with none, args[0] throws
            // ArrayIndexOutOfBoundsException, which the catch does not cover.
            stateResult = owner.payApi.checkBankCard(args[0]);
        } catch (JSONException | MessageException e) {
            e.printStackTrace();
        }

        return stateResult;
    }


    public void onVerifyResult(StateResult stateResult) {
        // A null result or code -1 is reported as a network problem, and an unsuccessful reply is
        // reported as a failed check; both finish the activity.
        if (stateResult != null && stateResult.getCode() != -1) {
            if (stateResult.isSuccess()) {
                if (stateResult.getStateCode() == 2) {
                    owner.handler.sendEmptyMessage(8);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", stateResult.getStateCode());
                    UiEnv.getInstance().openPage(82, bundle);

                    owner.activity.finish();
                }
            } else {

                owner.payCallback.sendMessage(owner.payCallback.toastMessage("验证卡失败"));
                owner.activity.finish();
            }
        } else {
            owner.payCallback.sendMessage(owner.payCallback.toastMessage("获取数据失败,请检查网络设置"));
            owner.activity.finish();
        }
    }


    @Override
    public void onResult(final Object aResult) {
        onVerifyResult((StateResult) aResult);
    }

    @Override
    public Object doInBackground(String... args) {
        return verifyCard((String[]) args);
    }
}
