/*
 * Click handler that CardListAdapter attaches to status "3" rows. Its onClick builds the same
 * "cardNo" Bundle and makes the same page 81 request as CardClickListener, so both clickable row
 * kinds lead to one page.
 */
package com.lanlador.framework.pay.youft.adapter;

import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.pay.model.CardStatus;
import com.lanlador.framework.pay.core.UiEnv;

class CardRetryClickListener implements View.OnClickListener {
    
    final CardListAdapter cardAdapter;
    private final CardStatus cardInfo;
    
    
    CardRetryClickListener(CardListAdapter myCurrAdapter, CardStatus cardInfo) {
        this.cardAdapter = myCurrAdapter;
        this.cardInfo = cardInfo;
    }

    @Override
    public void onClick(View v) {
        Bundle params = new Bundle();
        // The card number comes from the CardStatus captured at bind time.
        params.putString("cardNo", cardInfo.getCardNo());
        UiEnv.getInstance().openPageForResult(81, params, 0);
    }

}
