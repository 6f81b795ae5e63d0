/*
 * When run, parses the transfer screen's amount field as a double, but only if the text is
 * non-empty and does not begin with a dot.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.bankcardtransfer;

class AmountCheckRunnable implements Runnable {
    final SuperBankcardTransferActivity activity;

    AmountCheckRunnable(SuperBankcardTransferActivity superBankcardTransferActivity) {
        this.activity = superBankcardTransferActivity;
    }

    public void run() {
        // A lone "." is excluded by the startsWith test, so it never reaches Double.valueOf, which
        // would throw NumberFormatException for it.
        if (!this.activity.amountInput.getText().toString().startsWith(".") && this.activity.amountInput.getText().toString() != null
                && this.activity.amountInput.getText().toString().length() > 0) {
            // Parses the entered amount; the value itself is not used
            Double.valueOf(this.activity.amountInput.getText().toString()).doubleValue();
        }
    }
}
