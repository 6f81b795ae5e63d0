/*
 * Click handler for the add-card footer of BankCardAdapter. It opens page 1006 through
 * BottomBarHolder for a result and passes no bundle.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.adapter;

import android.view.View;

import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;

class AddBankCardClickListener implements View.OnClickListener {
    final BankCardAdapter adapter;

    AddBankCardClickListener(BankCardAdapter adapter) {
	this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
	BottomBarHolder.getInstance().openPageForResult(1006, null, 0);
    }
}
