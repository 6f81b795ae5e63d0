/*
 * Loads an account for a NewZhengxinVaildActivity through loadAccount and closes that screen on
 * every outcome except code 0. The background step sends the first execute argument and the member
 * id as text. Caught exceptions leave the result null. The owner's payApi is filled from AppEnv on
 * first use.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.ResultState;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class ZhengxinVaildTask extends AnimDialogTask<String, Void, ResultState> {
    final NewZhengxinVaildActivity owner;

    public ZhengxinVaildTask(NewZhengxinVaildActivity owner, Activity activity, int loadingStr, int failStr) {
        super(activity, loadingStr, failStr);
        this.owner = owner;
    }

    public ResultState queryZhengxin(String ... params) {
        ResultState pinJson = null;
        if(this.owner.payApi == null) {
            this.owner.payApi = AppEnv.getInstance().payApi;
        }

        try {
            // The caller must pass at least one string to execute. With none, params[0] throws
            // ArrayIndexOutOfBoundsException, which these catch blocks do not handle.
            pinJson = this.owner.payApi.loadAccount(params[0], String.valueOf(AppEnv.getInstance().user.getMemberId()));
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
        catch(MessageException e) {
            e.printStackTrace();
        }

        return pinJson;
    }

    public void handleZhengxinResult(ResultState result) {
        // Null or code -1 shows the generic failure toast and then finishes the owner.
        if(result == null || result.code == -1) {
            UiEnv.getInstance().showToast(this.owner, this.owner.getResources().getString(R.string.load_fail_com_lanlador_framework_pay));
            this.owner.finish();
        }
        else {
            // Code 0 does nothing: the owner stays open and no field is set from the result.
            if(result.code == 0) {
            }
            else if(result.code == 29) {
                // Code 29 opens page 1 and then finishes the owner.
                UiEnv.getInstance().openPage(1, null);
                this.owner.finish();
            }
            else {
                // Any other code shows the server's message before finishing the owner.
                UiEnv.getInstance().showToast(this.owner, result.getMsg());
                this.owner.finish();
            }
        }
    }

    @Override
    public void onResult(ResultState result) {
        this.handleZhengxinResult(result);
    }

    @Override
    public ResultState doInBackground(String ... params) {
        return this.queryZhengxin(params);
    }
}
