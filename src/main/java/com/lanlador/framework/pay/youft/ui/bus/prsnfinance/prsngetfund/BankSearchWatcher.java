/*
 * Runs the bank adapter's filter on the search box's whole text after every edit; the filter works
 * off the UI thread and then republishes the list.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 银行搜索框: 按输入的文字过滤银行列表
 */
class BankSearchWatcher implements TextWatcher {

	final ZhengxinBankListActivity activity;

	BankSearchWatcher(ZhengxinBankListActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// Running in afterTextChanged means the filter sees the text after the edit is complete.
		activity.bankAdapter.getFilter().filter(s);
	}
}
