/*
 * Asks the server for the fee on the amount entered on the gathering screen and shows the computed
 * amount. The result is stored in the screen's shared feeInfo field, which holds the last
 * successful quote. Failures other than code 29 clear both feeInfo and the amount label, so no
 * earlier quote stays visible. The dismissAfterResult flag is passed straight to the
 * animated-dialog base.
 */
package com.valnenor.zhifu.ui;

import android.app.Activity;

import com.valnenor.zhifu.R;
import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class QueryTask extends AnimDialogTask<Void, Void, AmountResult> {

    final GatheringActivity activity;

    public QueryTask(GatheringActivity gatheringActivity, Activity activity, int messageId, int errorId, boolean dismissAfterResult) {
        super(activity, messageId, errorId, dismissAfterResult);
        this.activity = gatheringActivity;
    }

    @Override
    public AmountResult doInBackground(Void... arg0) {
        AmountResult amountInfo = null;
        if (activity.payApi == null) {
            activity.payApi = AppEnv.getInstance().payApi;
        }
        try {
            // Sends the amount text as typed, the fixed code "3043" and the user's terminal id; a
            // JSON or message error leaves the result null.
            amountInfo = activity.payApi.calculateFee(
                    activity.amountText.getText().toString(), "3043",
                    AppEnv.getInstance().user.getTermId());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return amountInfo;

    }

    @Override
    public void onResult(AmountResult result) {
        // -1: request timed out, 29: session expired
        if (result != null
                && result.code != -1) {
            if (result.isSuccess()) {
                activity.feeInfo = result;
                activity.amountLabel.setText(activity.feeInfo.getAmount());
            } else {
                // Code 29 opens page 1 but leaves the previous feeInfo and amount label as they
                // were.
                if (result.code == 29) {
                    UiEnv.getInstance().openPage(1, null);

                } else {
                    activity.feeInfo = null;
                    activity.amountLabel.setText("");
                    UiEnv.getInstance().showToast(activity, result.getMsg(), "");
                }
            }
        } else {
            activity.feeInfo = null;
            activity.amountLabel.setText("");
            UiEnv.getInstance().showToast(activity, activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay), "");
        }
    }
}
