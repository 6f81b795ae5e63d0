package com.lanlador.framework.pay.ui.bus.prsnfinance.prsnpayfund;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.CardData;
import com.lanlador.framework.pay.ui.bus.prsnfinance.repaycredit.RepayCreditActivity;

/**
 * Watches the first card-number field (of PrsnPayFundActivity or RepayCreditActivity): once its
 * text is no longer the swiped card's number (as shown, masked or not), the swiped card is
 * dropped, so the typed number and its confirmation are checked instead.
 */
public class CardNumberWatcher implements TextWatcher {
	/**
	 * Only one of the two activities is set, chosen by the constructor used.
	 */
	private PrsnPayFundActivity payFundActivity;
	private RepayCreditActivity repayActivity;

	CardNumberWatcher(PrsnPayFundActivity activity) {
		this.payFundActivity = activity;
	}

	public CardNumberWatcher(RepayCreditActivity activity) {
		this.repayActivity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// When payFundActivity is null, repayActivity must have been given. The card read here is
		// the one cleared below.
		CardData card = payFundActivity != null ? payFundActivity.cardInfo : repayActivity.cardInfo;
		// Text equal to the raw or the masked PAN keeps the swiped card. Any other text drops it.
		if (card != null && card.getMaskedPAN() != null
				&& !s.toString().equals(card.getMaskedPAN())
				&& !s.toString().equals(PayUtils.maskCardNumber(card.getMaskedPAN()))) {
			if (payFundActivity != null) {
				payFundActivity.cardInfo = null;
			} else {
				repayActivity.cardInfo = null;
			}
		}
	}
}
