/*
 * Loads the member's bound bank cards from the activity's local pay store on an AsyncTask worker
 * thread, then fills the activity's list on the UI thread. The card currently set on the user is
 * left out of that list. The list and tip views stay visible only when at least one card remains
 * after that removal.
 */
package com.lanlador.framework.pay.ui.base.card;

import android.os.AsyncTask;
import android.view.View;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.BankCard;

import java.util.ArrayList;
import java.util.List;

class BindedBankcardLoadTask extends AsyncTask<Void, Void, List<BankCard>> {
	final BindedBankcardActivity activity;
	BindedBankcardLoadTask(BindedBankcardActivity bindedBankcardActivity) {
		super();
		this.activity = bindedBankcardActivity;
	}
	protected List<BankCard> loadCards(Void... params) {
		List<BankCard> cards = this.activity.payStore.listBindCards(
				String.valueOf(AppEnv.getInstance().user.getMemberId()));
		return cards;
	}
	@Override
	protected List<BankCard> doInBackground(Void... params) {
		return loadCards(params);
	}
	protected void showCards(List<BankCard> cards) {
		super.onPostExecute(cards);
		if (cards == null || cards.size() <= 0) {
			this.activity.listView.setVisibility(View.GONE);
			this.activity.tipView.setVisibility(View.GONE);
		} else {
			this.activity.listView.setVisibility(View.VISIBLE);
			this.activity.tipView.setVisibility(View.VISIBLE);
			// 去除已经绑定的银行卡
			for(int index=0;index<cards.size();index++){
				// Only the first entry whose number equals the user's current card is removed;
				// breaking right after remove stops the index loop from stepping past the shifted
				// element. With [A, B, C] and current card B, the list becomes [A, C].
				if(cards.get(index).getCardNumber().equals(AppEnv.getInstance().user.getCard().getCardNumber())){
					cards.remove(index);
					break;
				}
			}
			// If the removed card was the only entry, the list is now empty and both views are
			// hidden, as in the null case.
			if (cards.size() > 0) {
				this.activity.cards = cards;
				this.activity.adapter.setItems((ArrayList<BankCard>) cards);
			}else{
				this.activity.listView.setVisibility(View.GONE);
				this.activity.tipView.setVisibility(View.GONE);
			}
		}
	}
	@Override
	protected void onPostExecute(List<BankCard> cards) {
		showCards(cards);
	}
}
