/*
 * Returns the tapped credit card to the screen that opened the list, under extra key "xyk" with
 * result code 273, which RepayCreditActivity checks for its request code 819.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.repaycredit;

import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * 列表控件点击事件
 */
class BankcardItemClickListener implements AdapterView.OnItemClickListener
{
    final RepayCreditBankcardListActivity activity;

    BankcardItemClickListener(RepayCreditBankcardListActivity repayCreditBankcardListActivity)
    {
        this.activity = repayCreditBankcardListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // 把选中的信用卡返回给请求方
        activity.requestIntent
                .putExtra("xyk", (Serializable) activity.bankCards.get(position));
        // position indexes activity.bankCards, the same list BankcardListLoadTask gave the
        // adapter, so rows and cards line up.
        activity.setResult(273, activity.requestIntent);
        activity.finish();
    }

}
