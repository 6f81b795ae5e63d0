/*
 * Applies a collection type picked from a dialog. It shows the label in tv_collectiontype, stores
 * the index in index and clears tv_shouxufei. It asks for the fee again when an amount is present,
 * then swaps in the payResons list that belongs to the label.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

class QuickPrsnGetFundTypeDialogListener implements DialogInterface.OnClickListener {
    final QuickPrsnGetFundActivity activity;

    QuickPrsnGetFundTypeDialogListener(QuickPrsnGetFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.tv_collectiontype.setText(this.activity.collTylist[which]);
        // index is set before the fee task starts, so queryFund uses the new type.
        this.activity.index = which;
        this.activity.tv_shouxufei.setText("");
        // Any non-blank text starts the check here, even text that is not a number. With no token
        // the activity finishes, and the return skips the reason update.
        if (this.activity.et_paymoney.getText().toString().trim().length() >= 1) {
            if (AppEnv.getInstance().user.getToken() == null || AppEnv.getInstance().user.getToken().length() == 0) {
                UiEnv.getInstance().openPageForResult(4, null, 0);
                this.activity.finish();
                return;
            }
            new QuickPrsnGetFundCheckTask(this.activity, this.activity, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay, true).execute(new Void[0]);
        }
        // Labels are matched by exact text, so picking "零售" points payResons at highConsume and
        // shows its first entry in tv_sub. A label other than these four keeps the previous
        // payResons and tv_sub text.
        if (this.activity.collTylist[which].equals("民生")) {
            this.activity.payResons = this.activity.payNoteList;
            this.activity.tv_sub.setText(this.activity.payResons[0]);
        } else if (this.activity.collTylist[which].equals("批发")) {
            this.activity.payResons = this.activity.creditType;
            this.activity.tv_sub.setText(this.activity.payResons[0]);
        } else if (this.activity.collTylist[which].equals("零售")) {
            this.activity.payResons = this.activity.highConsume;
            this.activity.tv_sub.setText(this.activity.payResons[0]);
        } else if (this.activity.collTylist[which].equals("餐娱")) {
            this.activity.payResons = this.activity.consumers;
            this.activity.tv_sub.setText(this.activity.payResons[0]);
        }
    }
}
