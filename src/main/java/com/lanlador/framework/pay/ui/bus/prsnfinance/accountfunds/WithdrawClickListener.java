/*
 * Validates a withdrawal request on AccountWithdrawActivity and, if it passes, starts
 * WithdrawTask. The checks run in order: login token, loaded card info, entered amount, nonzero
 * amount, computed fee, balance, and amount above the fee. After the login check, each failed
 * check shows a toast and stops.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.accountfunds;

import android.view.View;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

class WithdrawClickListener implements View.OnClickListener
{
    final AccountWithdrawActivity activity;
    
    WithdrawClickListener(AccountWithdrawActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Nothing happens at all while saveUserBox is unchecked.
        if (activity.saveUserBox.isChecked())
        {
            if (AppEnv.getInstance().user.getToken() == null|| AppEnv.getInstance().user.getToken().length() == 0)
            {// 不是会员
                // A missing or empty token sends the user to page 4 and closes this screen.
                UiEnv.getInstance().openPage(4, null);
                activity.finish();
            }
            else
            {
                if (activity.cardInfo== null)
                {// 获取会员信息
                    UiEnv.getInstance().showToast(activity, "获取会员信息失败");
                    return;
                }
                // A lone "." is rejected here, before parseDouble would throw on it.
                if (activity.amountInput.getText().toString().length() == 0|| activity.amountInput.getText().toString().equalsIgnoreCase("."))
                {// 未输入金额
                    UiEnv.getInstance().showToast(activity, "请输入金额");
                    return;
                }
                activity.amount=Double.parseDouble(activity.amountInput.getText().toString());
                if(Double.valueOf(activity.amount)==0)
                {
                	UiEnv.getInstance().showToast(activity, "金额不能为0");
                    return;
                }
                if (activity.calcResult== null)
                {// 计算手续费
                     UiEnv.getInstance().showToast(activity, "请计算手续费");
                    return;
                }
                else
                {
                	// Example: with 100 withdrawable and a fee of 2, an amount of 150 fails as
                	// insufficient, 2 fails as not above the fee, and 50 goes through.
                	if(activity.amount>Double.valueOf(activity.cardInfo.getToCashAmount()))
                	{
                		UiEnv.getInstance().showToast(activity, "余额不足");
                        return;
                	}
                	if(activity.amount<=Double.valueOf(activity.calcResult.getAmount()))
                	{
                		UiEnv.getInstance().showToast(activity, "金额必须大于手续费");
                        return;
                	}
                	String tradeType="";
                	// An order type of "10020" selects the same-day label.
                	if("10020".equals(activity.orderType)){
						tradeType="会员提现-当日到账-";
					}else{
						tradeType="会员提现-次日到账-";
					}
                    // WithdrawTask appends the member id to this label, so member 1234 gets the
                    // chosen label followed by 1234 as one of the order parameters.
                    new WithdrawTask(activity,activity,
							R.string.loading_com_lanlador_framework_pay,
							R.string.load_fail_com_lanlador_framework_pay).execute(new String[]{tradeType});
                }
            }
        }
    }

}
