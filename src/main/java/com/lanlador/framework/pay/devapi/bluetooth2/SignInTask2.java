/*
 * First step of device sign-in. It fetches the work key for the device serial from payApi and, on
 * success, starts loading the key into the reader through signDevTpk. A null result or code -1
 * counts as a network failure, and any other unsuccessful reply counts as a busy back end. Both
 * failures close the device and finish the activity.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.model.TpkInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class SignInTask2 extends AnimDialogTask {
    final LandiCardReader owner;

    public SignInTask2(LandiCardReader reader, Activity activity, String title, String message, boolean dismissAfterResult) {
        super(activity, title, message, dismissAfterResult);
        owner = reader;
    }


    /**
     * JSON and message exceptions are printed and become a null result, which onSignInResult
     * reports as a network failure.
     */
    public TpkInfo signInRequest(String... args) {
        TpkInfo tpkInfo = null;
        try {
            tpkInfo = owner.payApi.getWorkKey(owner.deviceSN);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }

        return tpkInfo;
    }


    public void onSignInResult(TpkInfo tpkInfo) {
        if (tpkInfo != null && tpkInfo.getCode() != -1) {
            if (tpkInfo.isSuccess()) {
                // Only the first 40 characters of the key are used, and the same value is passed
                // as both keys to signDevTpk. A key shorter than 40 characters makes substring
                // throw StringIndexOutOfBoundsException.
                String tpk = tpkInfo.getTpk().substring(0, 40);
                System.out.println(tpk.length());
                owner.signDevTpk(tpk, tpk);
            } else {
                owner.payCallback.sendMessage(owner.payCallback.toastMessage("后台正忙,签到失败,请稍后重试!"));
                owner.payCallback.sendMessage(owner.payCallback.statusMessage("后台正忙,签到失败,请稍后重试!"));
                owner.closeDevice();
                owner.activity.finish();
            }
        } else {
            owner.payCallback.sendMessage(owner.payCallback.toastMessage("签到失败,请检查网络设置"));
            owner.payCallback.sendMessage(owner.payCallback.statusMessage("签到失败,请检查网络设置"));
            owner.closeDevice();
            owner.activity.finish();
        }
    }


    @Override
    public void onResult(final Object aResult) {
        onSignInResult((TpkInfo) aResult);
    }

    @Override
    public Object doInBackground(Object... args) {
        return signInRequest((String[]) args);
    }
}
