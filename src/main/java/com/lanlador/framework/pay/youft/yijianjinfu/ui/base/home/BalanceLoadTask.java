package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import com.lanlador.framework.pay.core.IdentityType;
import com.lanlador.framework.pay.model.CashInfo;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;

/**
 * The account centre's balance: the member's account amount (TYPE_REAL_IDENTITY) or, for a
 * merchant, the amount that can be withdrawn. The member is fetched as AccountRefreshTask does.
 */
class BalanceLoadTask extends AccountRefreshTask {
    private final IdentityType accountType;

    BalanceLoadTask(AccountCenterActivity activity, IdentityType accountType) {
        super(activity);
        this.accountType = accountType;
    }

    /**
     * This replaces the parent's handling: AppEnv's user is not updated and no auth state or head
     * image refresh runs.
     */
    @Override
    protected void onPostExecute(CashInfo info) {
        // A failed request shows nothing, while a non-zero code shows the server's message.
        if (info == null) {
            return;
        }
        if (info.code != 0) {
            BottomBarHolder.getInstance().showToast(activity, info.msg);
            return;
        }
        String amount = accountType == IdentityType.TYPE_MERCHANT ? info.getToCashAmount() : info.getAmount();
        // The amount arrives as text. It is parsed, formatted with moneyFormat and prefixed with
        // ￥.
        activity.accountBalanceText.setText("￥" + AccountCenterActivity.moneyFormat.format(Double.parseDouble(amount)));
    }
}
