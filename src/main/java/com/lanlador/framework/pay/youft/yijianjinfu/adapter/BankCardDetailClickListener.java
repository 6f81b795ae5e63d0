/*
 * Click handler for a card row's repay link. It opens page 43 through BottomBarHolder with the
 * card's name under "bankName" and its number under "cardNum".
 */
package com.lanlador.framework.pay.youft.yijianjinfu.adapter;

import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.pay.model.BankCard;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;

class BankCardDetailClickListener implements View.OnClickListener {
    private final BankCard item;
    final BankCardAdapter adapter;
    
    BankCardDetailClickListener(BankCardAdapter adapter, BankCard item) {
	this.adapter = adapter;
	// The card is captured when the row is bound, and BankCardAdapter replaces this listener on
	// each bind.
	this.item = item;
    }
    
    @Override
    public void onClick(View v) {
	Bundle bundle = new Bundle();
	bundle.putString("bankName", item.getCardname());
	bundle.putString("cardNum", item.getCardNumber());
	BottomBarHolder.getInstance().openPage(43, bundle);
    }
}
