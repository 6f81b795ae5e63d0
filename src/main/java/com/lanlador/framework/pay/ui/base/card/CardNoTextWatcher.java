package com.lanlador.framework.pay.ui.base.card;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanlador.framework.pay.helper.PayUtils;

/**
 * Watches the first card-number field: once its text is no longer the swiped card's masked
 * number, the swiped card is dropped, so the typed number and its confirmation are checked.
 */
class CardNoTextWatcher implements TextWatcher {
	final CardIdentityPhotoActivity activity;

	CardNoTextWatcher(CardIdentityPhotoActivity activity) {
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
		// Only the masked form counts as unchanged. Once cardInfo is cleared, typing the masked
		// text back does not bring the swiped card back.
		if (activity.cardInfo != null && activity.cardInfo.getMaskedPAN() != null
				&& !s.toString().equals(PayUtils.maskCardNumber(activity.cardInfo.getMaskedPAN()))) {
			activity.cardInfo = null;
		}
	}
}
