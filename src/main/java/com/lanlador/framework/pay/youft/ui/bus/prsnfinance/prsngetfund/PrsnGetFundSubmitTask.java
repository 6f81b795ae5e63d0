/*
 * Creates a personal collection order on the server from the fund screen's amount, collection type
 * and reason, then opens the next page with the new trade number. createTrade runs in the
 * background, maps the activity's selectedIndex to a channel value and calls
 * createPersonalCollect. showTradeResult branches on the OrderTrade that comes back. When the
 * activity's payApi is still null, the task fills it from AppEnv.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.OrderTrade;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class PrsnGetFundSubmitTask extends AnimDialogTask {
    final PrsnGetFundActivity fundActivity;

    public PrsnGetFundSubmitTask(PrsnGetFundActivity prsnGetFundActivity, Activity activity, int loadingMsg, int failMsg) {
        super(activity, loadingMsg, failMsg);
        this.fundActivity = prsnGetFundActivity;
    }

    public OrderTrade createTrade(Void... p) {
        if (this.fundActivity.payApi == null) {
            this.fundActivity.payApi = AppEnv.getInstance().payApi;
        }
        try {
            // Index 0 sends "5", 1 sends "1", 2 sends "2" and 3 sends "4"; apart from this value,
            // every branch passes the same arguments.
            if (this.fundActivity.selectedIndex == 0) {
                // The member id is passed twice in its string form, followed by the reason text,
                // the term id and the term MAC. The last argument joins "个人收款-", the member id,
                // "-" and the reason, so member 1001 with reason X gives "个人收款-1001-X".
                return this.fundActivity.payApi.createPersonalCollect(this.fundActivity.amountInput.getText().toString(), "5", new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId())).toString(), new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId())).toString(), this.fundActivity.reasonView.getText().toString(), AppEnv.getInstance().user.getTermId(), AppEnv.getInstance().user.getTermMac(), "个人收款-" + AppEnv.getInstance().user.getMemberId() + "-" + this.fundActivity.reasonView.getText().toString());
            } else if (this.fundActivity.selectedIndex == 1) {
                return this.fundActivity.payApi.createPersonalCollect(this.fundActivity.amountInput.getText().toString(), "1", new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId())).toString(), new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId())).toString(), this.fundActivity.reasonView.getText().toString(), AppEnv.getInstance().user.getTermId(), AppEnv.getInstance().user.getTermMac(), "个人收款-" + AppEnv.getInstance().user.getMemberId() + "-" + this.fundActivity.reasonView.getText().toString());
            } else if (this.fundActivity.selectedIndex == 2) {
                return this.fundActivity.payApi.createPersonalCollect(this.fundActivity.amountInput.getText().toString(), "2", new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId())).toString(), new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId())).toString(), this.fundActivity.reasonView.getText().toString(), AppEnv.getInstance().user.getTermId(), AppEnv.getInstance().user.getTermMac(), "个人收款-" + AppEnv.getInstance().user.getMemberId() + "-" + this.fundActivity.reasonView.getText().toString());
            } else if (this.fundActivity.selectedIndex != 3) {
                // An index outside 0 to 3 sends nothing and returns null.
                return null;
            } else {
                return this.fundActivity.payApi.createPersonalCollect(this.fundActivity.amountInput.getText().toString(), "4", new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId())).toString(), new StringBuilder(String.valueOf(AppEnv.getInstance().user.getMemberId())).toString(), this.fundActivity.reasonView.getText().toString(), AppEnv.getInstance().user.getTermId(), AppEnv.getInstance().user.getTermMac(), "个人收款-" + AppEnv.getInstance().user.getMemberId() + "-" + this.fundActivity.reasonView.getText().toString());
            }
        } catch (JSONException e) {
            // Both caught exceptions are printed and give a null result, which showTradeResult
            // reports as a load failure.
            e.printStackTrace();
            return null;
        } catch (MessageException e2) {
            e2.printStackTrace();
        }
        return null;
    }

    public void showTradeResult(OrderTrade result) {
        if (result == null || result.code == -1) {
            UiEnv.getInstance().showToast(this.fundActivity, this.fundActivity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay));
        } else if (result.isSuccess()) {
            Bundle data = new Bundle();
            data.putString("trade_no", result.getTradeNo());
            // "pric" is read from the input again when the result arrives, so it holds the text
            // shown at that moment, not necessarily the amount that was sent.
            data.putString("pric", this.fundActivity.amountInput.getText().toString());
            UiEnv.getInstance().openPage(35, data);
        } else if (result.code == 29) {
            // Code 29 opens page 1; any other failure shows the server's message.
            UiEnv.getInstance().openPage(1, null);
        } else {
            UiEnv.getInstance().showToast(this.fundActivity, result.getMsg());
        }
    }

    @Override
    public void onResult(Object result) {
        showTradeResult((OrderTrade) result);
    }

    @Override
    public Object doInBackground(Object... p) {
        return createTrade();
    }
}
