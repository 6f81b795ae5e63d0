/*
 * Click handler for the withdrawal button of InstantCollectionActivity. It reads cashInfo, the
 * amount text and amountResult, which the account task, amount watcher and fee task fill in, and
 * the first failed check toasts its own message and stops. When all checks pass it writes amount
 * and remark to the activity and starts a TransferTask.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.accountfunds;

import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

/**
 * Checks the preconditions for a withdrawal in order and, only when all pass, starts the order
 * request with a remark chosen by withdraw type.
 */
class CollectionSubmitListener implements View.OnClickListener {
  final InstantCollectionActivity activity;

  CollectionSubmitListener(InstantCollectionActivity paramAccountFundsActivity) {
    this.activity = paramAccountFundsActivity;
  }

  @Override
  public void onClick(View paramView) {
    if (this.activity.cashInfo == null) {
      UiEnv.getInstance().showToast(activity, "获取会员信息失败");
    } else if (this.activity.feeNumView.getText().toString().length() == 0
        || this.activity.feeNumView.getText().toString().equalsIgnoreCase(".")) {
      UiEnv.getInstance().showToast(activity, "请输入金额");
    } else {
      // Reached only when the text is nonempty and not a lone point; the watcher only ever trims
      // text, so other malformed input is not excluded here.
      this.activity.amount = Double.parseDouble(this.activity.feeNumView.getText().toString());
      // Text such as "0.00" parses to 0.0 and stops here.
      if (Double.valueOf(this.activity.amount).doubleValue() == 0.0D) {
        UiEnv.getInstance().showToast(activity, "金额不能为0");
      } else if (this.activity.amountResult == null) {
        UiEnv.getInstance().showToast(activity, "请计算手续费");
      } else if (this.activity.amount > Double
          .valueOf(this.activity.cashInfo.getToCashAmount()).doubleValue()) {
        // With a withdrawable balance of "100.00", 100.01 is refused and 100 passes; the balance
        // text is parsed again on each click.
        UiEnv.getInstance().showToast(activity, "余额不足");
      } else if (this.activity.amount <= Double.valueOf(this.activity.amountResult.getAmount())
          .doubleValue()) {
        // The amount must be strictly above the fee: with a fee of "2.00", 2 is refused and 2.01
        // passes.
        UiEnv.getInstance().showToast(activity, "金额必须大于手续费");
      } else {
        this.activity.remark = "";
        // Only "10020" picks the same-day remark, and any other type, null included, gets the
        // next-day one.
        if ("10020".equals(this.activity.tradeType))
          this.activity.remark = "会员提现-当日到账-";
        else
          this.activity.remark = "会员提现-次日到账-";
        // The remark is passed as the first task parameter; the task appends the member id to it.
        new TransferTask(this.activity, this.activity, R.string.loading_com_lanlador_framework_pay,
            R.string.load_fail_com_lanlador_framework_pay).execute(new String[] { this.activity.remark });
      }
    }
  }
}
