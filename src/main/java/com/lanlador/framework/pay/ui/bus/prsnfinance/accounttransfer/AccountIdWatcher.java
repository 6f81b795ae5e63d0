package com.lanlador.framework.pay.ui.bus.prsnfinance.accounttransfer;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Hides the invalid-account notice once the target account ID is edited; TargetAccountTask shows
 * it again when a lookup fails.
 */
class AccountIdWatcher implements TextWatcher {
    final AccountTransferActivity activity;

    AccountIdWatcher(AccountTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // This runs for every change, including text set from code, so filling the field from code
        // also hides the notice.
        activity.invalidView.setVisibility(View.GONE);
    }
}
