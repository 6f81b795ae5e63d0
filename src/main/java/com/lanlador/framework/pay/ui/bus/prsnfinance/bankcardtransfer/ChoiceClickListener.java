/*
 * Handles clicks in a single-choice dialog by showing a short toast made of a fixed prefix and the
 * entry at the clicked index. That index must be within the array given to the constructor.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.bankcardtransfer;

import android.content.DialogInterface;
import android.widget.Toast;

class ChoiceClickListener implements DialogInterface.OnClickListener {
    final SuperBankcardTransferActivity activity;
    private final String[] choices;

    ChoiceClickListener(SuperBankcardTransferActivity superBankcardTransferActivity, String[] strArr) {
        this.activity = superBankcardTransferActivity;
        this.choices = strArr;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        Toast.makeText(this.activity, "\u9009\u62e9\u7684\u6d88\u8d39\u7c7b\u578b\u4e3a\uff1a" + this.choices[i], Toast.LENGTH_SHORT).show();
    }
}
