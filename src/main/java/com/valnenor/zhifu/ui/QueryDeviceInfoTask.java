package com.valnenor.zhifu.ui;

import android.app.Activity;
import android.os.Bundle;

import com.valnenor.zhifu.R;
import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class QueryDeviceInfoTask extends AnimDialogTask {
    final FacetofaceGetFundActivity activity4;

    public QueryDeviceInfoTask(FacetofaceGetFundActivity obj, Activity context, int i, int i2) {
        super(context, i, i2);
        this.activity4 = obj;
    }

    /**
     * Fetches the cash info for the current user id. JSON or message errors come back as null.
     */
    public CashInfo queryDeviceInfo(Void... params) {
        if (this.activity4.accountInfo == null) {
            this.activity4.accountInfo = AppEnv.getInstance().payApi;
        }
        try {
            return this.activity4.accountInfo.getOAuthMember(new StringBuilder().append(AppEnv.getInstance().user.getMemberId()).toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (MessageException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public void onDeviceInfoResult(CashInfo result) {
        if (result == null || result.code == -1) {
            UiEnv.getInstance().showToast(this.activity4, this.activity4.getString(R.string.net_fail));
        } else if (result.code == 0) {
            AppEnv.getInstance().user.copyFrom(result);
        } else if (result.code == 29) {
            // Code 29 opens screen 1 for a result with request code 2336 and an empty bundle.
            final Bundle type = new Bundle();
            UiEnv.getInstance().openPageForResult(1, type, 2336);
        } else {
            UiEnv.getInstance().showToast(this.activity4, result.msg);
        }
    }

    @Override
    public void onResult(Object result) {
        onDeviceInfoResult((CashInfo) result);
    }

    @Override
    public Object doInBackground(Object... arg0) {
        return queryDeviceInfo((Void[]) arg0);
    }
}
