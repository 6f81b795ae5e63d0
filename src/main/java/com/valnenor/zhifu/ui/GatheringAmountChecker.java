/*
 * Runnable that starts a QueryTask for GatheringActivity when its amount text holds a positive
 * number. If the user has no POS id, it opens page 4 and finishes the activity instead.
 */
package com.valnenor.zhifu.ui;

import com.valnenor.zhifu.R;

class GatheringAmountChecker implements Runnable {
    final GatheringActivity activity;

    GatheringAmountChecker(GatheringActivity gatheringActivity) {
        this.activity = gatheringActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Empty text, a leading dot, or a value of zero or less, such as "0", ends the run without
        // a query.
        if (!this.activity.amountText.getText().toString().startsWith(".") && this.activity.amountText.getText().toString().length() != 0 && this.activity.amountText.getText().toString() != null && this.activity.amountText.getText().toString().length() > 0 && Double.valueOf(this.activity.amountText.getText().toString()).doubleValue() > 0.0d) {
            if (com.lanlador.framework.pay.core.AppEnv.getInstance().user.getPosId() == null || com.lanlador.framework.pay.core.AppEnv.getInstance().user.getPosId().length() == 0) {
                com.lanlador.framework.pay.core.UiEnv.getInstance().openPage(4, null);
                this.activity.finish();
                return;
            }
            // The activity serves as both owner and context, with wait_proc as the progress string
            // and net_fail as the failure string.
            new QueryTask(this.activity, this.activity, R.string.wait_proc, R.string.net_fail, true).execute(new Void[0]);
        }
    }
}
