package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.bankcardtransfer;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the payee card number: a number typed over the one read from a card makes the read
 * card no longer count, so both typed entries are compared on submit.
 */
class ChannelListener implements TextWatcher {
	final SuperBankcardTransferReActivity activity;

	ChannelListener(SuperBankcardTransferReActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Compares the trimmed text with the card's masked PAN. Any difference drops the read
		// card, and typing the same number back does not restore it.
		if (activity.cardinfo != null && !s.toString().trim().equals(activity.cardinfo.getMaskedPAN())) {
			activity.cardinfo = null;
		}
	}
}
