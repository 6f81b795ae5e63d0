/*
 * Locks the recharge screen's digit and point keys once the amount has two or more digits after
 * its first decimal point, and unlocks them when fewer remain. Any edit also clears the stored fee
 * result and the shown fee, then reschedules the activity's refresh task on its handler.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.text.Editable;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher {
	final RechargeActivity activity;

	AmountTextWatcher(RechargeActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Keys change only when the text holds a point; without one they keep their last state.
		// Example: "12.34" has "34" after the point, so the keys lock; "12.3" unlocks them.
		if (activity.priceEdit.getText().toString().contains(".")) {
			int indexPoint = activity.priceEdit.getText().toString().indexOf(".");
			if (activity.priceEdit.getText().toString().substring(indexPoint + 1).length() >= 2) {
				activity.digit1Button.setClickable(false);
				activity.digit2Button.setClickable(false);
				activity.digit3Button.setClickable(false);
				activity.digit4Button.setClickable(false);
				activity.digit5Button.setClickable(false);
				activity.digit6Button.setClickable(false);
				activity.digit7Button.setClickable(false);
				activity.digit8Button.setClickable(false);
				activity.digit9Button.setClickable(false);
				activity.digit0Button.setClickable(false);
				activity.pointButton.setClickable(false);
			} else {
				activity.digit1Button.setClickable(true);
				activity.digit2Button.setClickable(true);
				activity.digit3Button.setClickable(true);
				activity.digit4Button.setClickable(true);
				activity.digit5Button.setClickable(true);
				activity.digit6Button.setClickable(true);
				activity.digit7Button.setClickable(true);
				activity.digit8Button.setClickable(true);
				activity.digit9Button.setClickable(true);
				activity.digit0Button.setClickable(true);
				activity.pointButton.setClickable(true);
			}
		}
		activity.feeInfo = null;
		activity.feeView.setText("");
		// Removing the pending task first means fast typing triggers one refresh, a second after
		// the last change, rather than one per keystroke.
		activity.handler.removeCallbacks(activity.refreshTask);
		// 延迟1秒
		activity.handler.postDelayed(activity.refreshTask, 1000);
	}

}
