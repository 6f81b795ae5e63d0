package com.lanlador.framework.pay.ui.bus.prsnfinance.bankcardtransfer;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.CardData;

/**
 * Watches the first card-number field: once its text is no longer the swiped card's number (as
 * shown, masked or not), the swiped card is dropped, so the typed number and its confirmation are
 * checked instead.
 */
class CardNumberWatcher implements TextWatcher {
	/**
	 * Only one of the two activities is set, chosen by the constructor used. The other stays null.
	 */
	private BankcardTransferActivity transferActivity;
	private SuperBankcardTransferActivity superActivity;

	CardNumberWatcher(BankcardTransferActivity activity) {
		this.transferActivity = activity;
	}

	CardNumberWatcher(SuperBankcardTransferActivity activity) {
		this.superActivity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The branches are exclusive: with transferActivity set, superActivity is null.
		if (transferActivity != null && isOther(transferActivity.cardInfo, s)) {
			transferActivity.cardInfo = null;
		} else if (superActivity != null && isOther(superActivity.swipedCardInfo, s)) {
			superActivity.swipedCardInfo = null;
		}
	}

	/**
	 * Returns false when there is no swiped card or it has no masked PAN, so nothing is dropped.
	 * Text equal to the raw or the masked form keeps the card.
	 */
	static boolean isOther(CardData card, Editable s) {
		if (card == null || card.getMaskedPAN() == null) {
			return false;
		}
		String text = s.toString();
		return !text.equals(card.getMaskedPAN())
				&& !text.equals(PayUtils.maskCardNumber(card.getMaskedPAN()));
	}
}
