/*
 * Loads the member's account balance and shows it on AccountPayActivity. doInBackground hands off
 * to loadBalance and onResult to showBalance, so the fetched CashInfo goes straight to the
 * activity's views. The task shares paySession with the activity and sets it from AppEnv when it
 * is unset; a successful load writes pendingValue and copies the result into the AppEnv user.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.payflow;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class AccountBalanceTask extends AnimDialogTask<Void, Void, CashInfo> {

    final AccountPayActivity account;

    public AccountBalanceTask(final AccountPayActivity account, final Activity ctx, final int strId,
            final int animId) {
        super(ctx, strId, animId);
        this.account = account;
    }

    public CashInfo loadBalance(final Void... params) {
        CashInfo cash = null;
        if (account.paySession == null) {
            account.paySession = AppEnv.getInstance().payApi;
        }
        try {
            // The member id becomes a string by concatenation, so 1024 becomes "1024". A JSON or
            // message exception is printed and leaves cash null, which showBalance reports as a
            // load failure.
            cash = account.paySession.getEnjoyfinMemberInfo("" + AppEnv.getInstance().user.getMemberId());
        } catch (final JSONException e) {
            e.printStackTrace();
        } catch (final MessageException e) {
            e.printStackTrace();
        }
        return cash;
    }

    public void showBalance(final CashInfo result) {
        // A null result or code -1 gives the load-failure toast. Code 0 fills the views. Code 29
        // opens page 1 for result with request code 2336. Any other code toasts the server
        // message.
        if ((result != null) && (result.code != -1)) {
            if (result.code == 0) {
                account.balanceView.setText("￥" + result.getAmount());
                account.accountView.setText(result.getPhone());
                // This sets pendingValue to the member id string, which AccountPayTask passes to
                // payWithPassword.
                account.pendingValue = String.valueOf(AppEnv.getInstance().user.getMemberId());
                AppEnv.getInstance().user.copyFrom(result);
            } else if (result.getCode() == 29) {
                UiEnv.getInstance().openPageForResult(1, new Bundle(), 2336);
            } else {
                UiEnv.getInstance().showToast(account, result.msg);
            }
        } else {
            UiEnv.getInstance().showToast(account, account.getString(R.string.load_fail_com_lanlador_framework_pay));
        }
    }

    @Override
    public void onResult(final CashInfo result) {
        showBalance(result);
    }

    @Override
    public CashInfo doInBackground(final Void... params) {
        return loadBalance(params);
    }
}
