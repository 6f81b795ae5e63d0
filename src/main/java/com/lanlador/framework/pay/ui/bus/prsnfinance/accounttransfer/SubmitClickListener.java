/*
 * Validates the transfer form and, if every check passes, starts TargetAccountTask to look up the
 * recipient. The checks run in a fixed order and the first one that fails shows its toast. The
 * order is: token, account ID, amount present and positive, amount between 100 and 200000, reason
 * chosen, fee quoted, then total against targetBalance. With the agreement box unchecked, the tap
 * does nothing.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accounttransfer;

import android.view.View;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

class SubmitClickListener implements android.view.View.OnClickListener {
    final AccountTransferActivity activity;

    SubmitClickListener(AccountTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Unchecked: the whole click is ignored with no message.
        if (activity.saveUserCheckBox.isChecked() == true) {
            if (AppEnv.getInstance().user.getToken() != null
                    && AppEnv.getInstance().user.getToken().length() != 0) {
                if (activity.accountIdInput.getText().toString() == null || (activity.accountIdInput.getText().toString().length() <= 0))
                    UiEnv.getInstance().showToast(activity, "请输入目标账号");
                else {
                    String s = this.activity.amountInput.getText().toString();
                    if (s == null || (s.length() <= 0))
                        UiEnv.getInstance().showToast(activity, "请输入支付金额");
                    else if (!(parseAmount(s) > 0)) {
                        UiEnv.getInstance().showToast(activity, "请输入支付金额");
                    } else if (Double.valueOf(s).doubleValue() > 200000) {
                        UiEnv.getInstance().showToast(activity, "会员转账单笔金额最高20万最低100元");
                    } else if (Double.valueOf(s).doubleValue() < 100)
                        UiEnv.getInstance().showToast(activity, "会员转账单笔金额最高20万最低100元");
                    else if (activity.selectedReasonIndex == -1)
                        UiEnv.getInstance().showToast(activity, "请选择支付事由");
                    else if (activity.feeResult == null)
                        UiEnv.getInstance().showToast(activity, "请计算手续费");
                    else {
                        // Parse errors on the total or the balance fall into the empty catch and
                        // end the click with no message.
                        try {
                            // An empty or non-positive total ends the click without a message.
                            if (activity.totalView.getText() != null && (activity.totalView.getText().toString().length() > 0)) {

                                if (Double.valueOf(activity.totalView.getText().toString()) > 0) {
                                    if (activity.targetBalance != null) {
                                        // Compares the fee-inclusive total, not the typed amount:
                                        // with a balance of 100.5, an amount of 100 plus a fee of
                                        // 1 gives 101 and is refused.
                                        if (Double.valueOf(activity.totalView.getText().toString()) > Double
                                                .valueOf(activity.targetBalance.toString())) {
                                            UiEnv.getInstance().showToast(activity, "实付金额不能超过账户余额");
                                        } else {
                                            new TargetAccountTask(activity, activity, R.string.loading_com_lanlador_framework_pay,
                                                    R.string.load_fail_com_lanlador_framework_pay).execute(new Void[0]);
                                        }
                                    } else {
                                        UiEnv.getInstance().showToast(activity, "未获取到目标账户余额，请重新获取");
                                    }
                                }

                            }
                        } catch (Exception e) {
                        }
                    }
                }
            } else {
                // Without a token, opens page 4 and finishes the screen, discarding the form.
                UiEnv.getInstance().openPage(4, null);
                activity.finish();
            }
        }
    }

    /**
     * Returns NaN instead of throwing, so the caller's > 0 test rejects bad text.
     */
    private static double parseAmount(String s) {
        try {
            return Double.valueOf(s).doubleValue();
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
