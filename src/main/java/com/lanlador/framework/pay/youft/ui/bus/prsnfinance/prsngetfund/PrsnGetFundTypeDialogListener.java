/*
 * Applies a collection type picked from a dialog. It shows the label, stores the index in
 * selectedIndex and clears feeView. It asks for the fee again when an amount is present, then
 * swaps in the reason list that belongs to the label.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

class PrsnGetFundTypeDialogListener implements DialogInterface.OnClickListener {
    final PrsnGetFundActivity activity;

    PrsnGetFundTypeDialogListener(PrsnGetFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.typeView.setText(this.activity.merchantTypes[which]);
        // selectedIndex is set before the fee task starts, so queryFund uses the new type.
        this.activity.selectedIndex = which;
        this.activity.feeView.setText("");
        // Any non-blank text starts the check here, even text that is not a number. With no token
        // the activity finishes, and the return skips the reason update.
        if (this.activity.amountInput.getText().toString().trim().length() >= 1) {
            if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
                UiEnv.getInstance().openPageForResult(4, null, 0);
                this.activity.finish();
                return;
            }
            new PrsnGetFundCheckTask(this.activity, this.activity, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay, true).execute(new Void[0]);
        }
        // Labels are matched by exact text, so picking "批发" points reasons at materialCategories
        // and shows its first entry. A label other than these four keeps the previous reasons and
        // reasonView text.
        if (this.activity.merchantTypes[which].equals("民生")) {
            this.activity.reasons = this.activity.reasonOptions;
            this.activity.reasonView.setText(this.activity.reasons[0]);
        } else if (this.activity.merchantTypes[which].equals("批发")) {
            this.activity.reasons = this.activity.materialCategories;
            this.activity.reasonView.setText(this.activity.reasons[0]);
        } else if (this.activity.merchantTypes[which].equals("零售")) {
            this.activity.reasons = this.activity.serviceCategories;
            this.activity.reasonView.setText(this.activity.reasons[0]);
        } else if (this.activity.merchantTypes[which].equals("餐娱")) {
            this.activity.reasons = this.activity.luxuryCategories;
            this.activity.reasonView.setText(this.activity.reasons[0]);
        }
    }
}
