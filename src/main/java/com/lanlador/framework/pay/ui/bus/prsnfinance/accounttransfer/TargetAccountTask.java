/*
 * Looks up the recipient by the entered account ID and asks the user to confirm. doInBackground
 * calls PayApi.getMemberById with the ID text. On success, onResult stores the CashInfo in
 * activity.targetAccount and shows the shared dialogBuilder with the recipient's name. Confirming
 * that dialog runs TransferTask, which reads the recipient's phone from targetAccount, so this
 * lookup must succeed before a transfer can start.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accounttransfer;

import android.app.Activity;
import android.view.View;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class TargetAccountTask extends AnimDialogTask {

    final AccountTransferActivity activity;

    public TargetAccountTask(AccountTransferActivity activity, Activity context, int displayResId,
            int failResId) {
        super(context, displayResId, failResId);
        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object... params) {
        return queryTargetAccount((Void[]) params);
    }

    public CashInfo queryTargetAccount(Void... params) {
        CashInfo purchaseResult = null;
        // Sets the shared apiService if no earlier task has done so.
        if (activity.apiService == null) {
            activity.apiService = AppEnv.getInstance().payApi;
        }
        try {
            // JSON or message exceptions are only logged and yield null, which is reported as the
            // generic load failure.
            purchaseResult = activity.apiService.getMemberById(activity.accountIdInput.getText()
                    .toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MessageException e) {
            e.printStackTrace();
        }
        return purchaseResult;
    }

    @Override
    public void onResult(Object obj) {
        CashInfo targetResult = (CashInfo) obj;
        showTargetAccount(targetResult);
    }

    public void showTargetAccount(CashInfo targetAccount) {
        if (targetAccount == null || targetAccount.code == -1) {
            UiEnv.getInstance().showToast(activity,
                    activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay), "");
        } else {
            if (targetAccount.isSuccess()) {
                // Stored before the dialog is shown, so the TransferTask started by
                // ConfirmTransferListener can read it.
                activity.targetAccount = targetAccount;
                // The one shared builder is reconfigured on every lookup; these setters replace
                // the previous lookup's message and buttons.
                activity.dialogBuilder.setMessage(String.format("目标账户名:%s\n请确认支付", targetAccount
                        .getName().toString()));
                activity.dialogBuilder.setPositiveButton(R.string.confirm_com_lanlador_framework_pay,
                        new ConfirmTransferListener(this));
                // A null listener makes cancel just close the dialog without a transfer.
                activity.dialogBuilder.setNegativeButton(R.string.cancel_com_lanlador_framework_pay,
                        null);
                activity.dialogBuilder.show();
            } else {
                // Code 29 opens page 1 instead of marking the ID invalid.
                if (targetAccount.code == 29) {
                    UiEnv.getInstance().openPage(1, null);
                } else {
                    // Shows the invalid-ID label alongside a toast with the server message.
                    activity.invalidView.setVisibility(View.VISIBLE);
                    UiEnv.getInstance().showToast(activity, targetAccount.getMsg(), "");
                }
            }
        }
    }
}
