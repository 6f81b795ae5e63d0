/*
 * Loads the member's bank cards in the background and then fills the card list screen.
 * doInBackground fetches the cards through the pay API, and onResult hands them to showCardList.
 * showCardList picks between the list, an empty view and a login-page redirect according to the
 * response code.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card;

import android.app.Activity;
import android.util.Log;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.BankInfo;
import com.lanlador.framework.pay.model.CardInfoList;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;
import com.lanlador.framework.widget.AnimDialogTask;

import java.util.ArrayList;

import org.json.JSONException;

class CardIdentityListTask extends AnimDialogTask {
	final CardIdentityListActivity activity;

	public CardIdentityListTask(CardIdentityListActivity activity,
			Activity context, int title, int errorMessage) {
		super(context, title, errorMessage);
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		showCardList((CardInfoList) result);
	}

	@Override
	public Object doInBackground(Object... params) {
		return loadCardList(new Void[0]);
	}
	
	
	public CardInfoList loadCardList(Void... params) {
		CardInfoList cardInfoList = null;

		// The API helper is cached on the activity, so later loads reuse it instead of fetching it
		// from AppEnv again.
		if (activity.cardHelper == null) {
			activity.cardHelper = AppEnv.getInstance().payApi;
		}

		try {
			// The member id is turned into a string by concatenating it with an empty string. JSON
			// and message errors are only printed, which leaves the result null.
			cardInfoList = activity.cardHelper.getBankCardsNew(AppEnv.getInstance().user.getMemberId()
					+ "");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}

		return cardInfoList;
	}
	
	public void showCardList(CardInfoList cardInfoList) {

		// A null result or code -1 is treated as a load failure, which shows the no-data view and
		// the generic load-fail toast.
		if (cardInfoList != null && cardInfoList.code != -1) {
			Log.d("CardIdentityListActivity", cardInfoList.toString());
			if (0 == cardInfoList.code) {
				ArrayList<BankInfo> cardList = (ArrayList<BankInfo>) cardInfoList
						.getCardInfoList();
				if (cardList != null && cardList.size() > 0) {
					// An empty BankInfo is appended as an extra last row before the adapter gets
					// the list, so two cards become three items.
					cardList.add(new BankInfo());						
					activity.cardAdapter.setItems(cardList);
					activity.showCardList();
				} else {
					activity.showNoData();
				}
			} else if (29 == cardInfoList.code) {
				BottomBarHolder.getInstance()
						.openPage(1, null);
				activity.showNoData();
			}else{
				BottomBarHolder.getInstance()
				.showToast(activity,cardInfoList.msg);
				activity.showNoData();
			}
		} else {
			activity.showNoData();
			BottomBarHolder
					.getInstance()
					.showToast(activity,
							activity
									.getString(R.string.load_fail_com_lanlador_framework_pay));
		}
	}



}
