package com.lanlador.framework.pay.ui.bus.utilpage;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the bank, province or city list by the text typed into the search box.
 */
class BankSearchWatcher implements TextWatcher {

	final BankListActivity activity;

	BankSearchWatcher(BankListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Filter.filter runs off the main thread, and each call cancels pending requests, so the
		// list follows the latest text.
		activity.adapter.getFilter().filter(s);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
