/*
 * Click handler for a card row. It puts the row's card number under "cardNo" and asks UiEnv to
 * open page 81 for a result, with 0 as the last argument.
 */
package com.lanlador.framework.pay.youft.adapter;

import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.pay.model.CardStatus;
import com.lanlador.framework.pay.core.UiEnv;

class CardClickListener implements View.OnClickListener {
    
    final CardListAdapter cardAdapter;
    private final CardStatus cardInfo;
    
    
    CardClickListener(CardListAdapter myCurrAdapter, CardStatus cardInfo) {
        this.cardAdapter = myCurrAdapter;
        this.cardInfo = cardInfo;
    }

    @Override
    public void onClick(View v) {
        Bundle params = new Bundle();
        // The number is read at click time from the CardStatus captured when the row was bound.
        params.putString("cardNo", cardInfo.getCardNo());
        UiEnv.getInstance().openPageForResult(81, params, 0);
    }

}
