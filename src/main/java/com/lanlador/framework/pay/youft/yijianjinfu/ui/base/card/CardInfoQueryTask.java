/*
 * Looks up the bank behind the card number typed into AddRepayCreditCardActivity and shows the
 * answer on that activity. doInBackground delegates to queryCardInfo, and onResult hands the
 * BankItem, which may be null, to showCardInfo, which writes into the activity's bankNameText and
 * cardRecord.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card;

import android.app.Activity;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.BankItem;
import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.widget.AnimDialogTask;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;

import org.json.JSONException;

/**
 * 查询银行卡信息.
  */
class CardInfoQueryTask extends AnimDialogTask<Void, Void, BankItem> {

	final AddRepayCreditCardActivity cardActivity;
	
	/**
	 * 初始化.
	  */
	public CardInfoQueryTask(AddRepayCreditCardActivity cardActivity, Activity activity, int loadingStrId, int loadingFailedStrId) {
		super(activity, loadingStrId, loadingFailedStrId);
		this.cardActivity = cardActivity;
	}

	public BankItem queryCardInfo(Void... params) {
		// The PayApi is taken from AppEnv on first use and stored on the activity, so later
		// queries reuse it.
		if (cardActivity.cardHelper == null) {
			cardActivity.cardHelper = AppEnv.getInstance().payApi;
		}
		// JSON and message failures are only printed and leave bankItem null, which showCardInfo
		// handles as a load failure.
		BankItem bankItem = null;
		try {
			bankItem = cardActivity.cardHelper.getBankCardInfo(cardActivity.cardNumberInput.getText().toString().trim());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return bankItem;
	}

	public void showCardInfo(BankItem bankItem) {		
		// A null item shows the load_fail toast and clears bank name and cardholder; an item with
		// an empty bank name only toasts and leaves both as they were.
		if (bankItem != null ) {
			if (!bankItem.getBankName().equals("")) {
				cardActivity.bankNameText.setText(bankItem.getBankName());
				cardActivity.cardRecord.setCardholder(bankItem.getBankLogoUrl());
			} else {
				BottomBarHolder.getInstance().showToast(activity, "未查到卡信息");
			}
		}else {
			UiEnv.getInstance().showToast(cardActivity, cardActivity.getString(R.string.load_fail_com_lanlador_framework_pay));
			cardActivity.bankNameText.setText("");
			cardActivity.cardRecord.setCardholder("");
		}
	}

	@Override
	public void onResult(BankItem result) {
		showCardInfo(result);
	}

	@Override
	public BankItem doInBackground(Void... params) {
		return queryCardInfo(params);
	}
}
