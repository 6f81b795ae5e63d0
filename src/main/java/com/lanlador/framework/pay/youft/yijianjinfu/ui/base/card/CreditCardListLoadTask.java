/*
 * Loads the user's credit cards in the background through the list screen's loading helper, then
 * shows them on the UI thread. When the screen already holds a chosen card, the entry with the
 * same id is marked selected before the list goes to the adapter.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card;

import android.app.Activity;

import com.lanlador.framework.pay.model.BankCard;
import com.lanlador.framework.widget.AnimDialogTask;

import java.util.ArrayList;
import java.util.List;

class CreditCardListLoadTask extends AnimDialogTask {
	final RepayCreditCardList cardList;

	public CreditCardListLoadTask(RepayCreditCardList cardList,
			Activity context, int tipId, int errorMessage, boolean isShowDialog) {
		super(context, tipId, errorMessage, isShowDialog);
		this.cardList = cardList;
	}

	@Override
	public void onResult(Object result) {
		showCreditCards((List<BankCard>) result);
	}

	@Override
	public Object doInBackground(Object... params) {
		List<BankCard> cardList = loadCreditCards(java.util.Arrays.copyOf(params, params.length, String[].class));
		return cardList;
	}

	public List<BankCard> loadCreditCards(String... params) {
		return cardList.loadingHelper.listCreditCards();
	}

	public void showCreditCards(List<BankCard> result) {
		if (result != null) {
			if (cardList.creditCard != null) {
				for (int i = 0; i < result.size(); i++) {
					// Ids are compared with ==, and every entry with a matching id is marked, not
					// only the first one.
					if (cardList.creditCard.getId() == result.get(i).getId()) {
						result.get(i).setSelect(true);
					}
				}
			}

			cardList.cardList = result;
			if (cardList.cardList == null || cardList.cardList.size() < 0) {
				cardList.showEmpty();
				return;
			}
			// A blank BankCard is appended as a trailing row, so the adapter gets one more item
			// than the helper returned; three cards become four rows.
			cardList.cardList.add(new BankCard());
			cardList.cardAdapter.setItems((ArrayList<BankCard>)(cardList.cardList));
			cardList.showList();		
		} else {
			// A null result shows the empty view.
			cardList.showEmpty();
		}
	}
}
