/*
 * Runs once the amount stops changing. If the text parses to a positive amount and the user has a
 * non-empty token, it starts a cancelable fee query. Otherwise, it opens page 4 and finishes the
 * activity.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.helper.PayUtils;

class Quick3045ValidateRunnable implements Runnable {
    final Single3045QuickPrsnGetFundActivity activity;

    Quick3045ValidateRunnable(Single3045QuickPrsnGetFundActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Empty input, or a parsed amount of 0 or less, does nothing, so the fee cleared by the
        // watcher stays empty until the next edit.
        if (this.activity.amountEdit.getText().toString() != null && this.activity.amountEdit.getText().toString().length() > 0 && PayUtils.parseAmount(this.activity.amountEdit.getText().toString()) > 0.0d) {
            //没有token时不查询手续费，跳转后关闭当前页面
            if (AppEnv.getInstance().user.getToken() != null && AppEnv.getInstance().user.getToken().length() != 0){
                new Quick3045QueryTask(this.activity,this.activity,R.string.loading_com_lanlador_framework_pay,R.string.load_fail_com_lanlador_framework_pay,true).execute(new Void[0]);

            }else {
                UiEnv.getInstance().openPage(4,null);
                activity.finish();
            }
        }
    }
}
