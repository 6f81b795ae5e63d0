package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Watches the card number and its confirmation: once both are filled in and equal, the bank of
 * the card is looked up (BankInfoTask on the settlement card screen, CardInfoTask on the second
 * real-name step), which fills the bank field.
 */
class CardNumberWatcher implements TextWatcher {

	private final TextView first;
	private final TextView confirm;
	private final Runnable lookup;

	/**
	 * Each constructor fixes which two fields are compared and which lookup task runs.
	 */
	CardNumberWatcher(final AddBankcardActivity activity) {
		this.first = activity.tv_cardNbr;
		this.confirm = activity.tv_confirmcardNbr;
		this.lookup = new Runnable() {
			public void run() {
				new BankInfoTask(activity).execute();
			}
		};
	}

	CardNumberWatcher(final RealIdentityAuth2Activity activity) {
		this.first = activity.cardNumberText;
		this.confirm = activity.cardNumberConfirmText;
		this.lookup = new Runnable() {
			public void run() {
				new CardInfoTask(activity).execute();
			}
		};
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String number = first.getText().toString().trim();
		// Both values are trimmed, so "6222 " matches "6222". Every edit that leaves them equal
		// starts a new lookup task, for example when a trailing space is added.
		if (number.length() > 0 && number.equals(confirm.getText().toString().trim())) {
			lookup.run();
		}
	}
}
