package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches a card number field. On the credit card form the two entries are compared (and the
 * card looked up once they match); on the identity and repay screens a number typed over the
 * one read from a card makes the read card no longer count.
 */
class CardNumberWatcher implements TextWatcher {

	/**
	 * Only one of the three activities is set, chosen by the constructor used.
	 */
	private AddRepayCreditCardActivity addActivity;
	private CardIdentityPhotoActivity identityActivity;
	private RepayCreditActivity repayActivity;

	CardNumberWatcher(AddRepayCreditCardActivity activity) {
		this.addActivity = activity;
	}

	CardNumberWatcher(CardIdentityPhotoActivity activity) {
		this.identityActivity = activity;
	}

	CardNumberWatcher(RepayCreditActivity activity) {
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
		// The text is trimmed, so leading or trailing spaces do not count as a change.
		String number = s.toString().trim();
		if (addActivity != null) {
			// Comparing the two entries and looking up the card are left to the activity.
			addActivity.verifyCardNumbers();
		} else if (identityActivity != null) {
			// The text is compared with the raw masked PAN. A card whose masked PAN is null is
			// dropped on any edit.
			if (identityActivity.cardInfo != null && !number.equals(identityActivity.cardInfo.getMaskedPAN())) {
				identityActivity.cardInfo = null;
			}
		} else if (repayActivity.cardInfo != null && !number.equals(repayActivity.cardInfo.getMaskedPAN())) {
			repayActivity.cardInfo = null;
		}
	}
}
