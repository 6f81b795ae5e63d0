package com.lanlador.framework.pay.ui.bus.prsnfinance.bankcardtransfer;

import android.view.MotionEvent;
import android.view.View;

import com.lanlador.framework.pay.commui.R;

/**
 * Touch listener that swaps the frequent-payee label color on press and release.
 */
class SuperTextColorTouchListener implements View.OnTouchListener {
    final SuperBankcardTransferActivity activity;

    SuperTextColorTouchListener(SuperBankcardTransferActivity superBankcardTransferActivity) {
        this.activity = superBankcardTransferActivity;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL; color c_f shows while
        // pressed and c_a afterwards.
        if (motionEvent.getAction() == 3 || motionEvent.getAction() == 1) {
            this.activity.frequentPayeeText.setTextColor(this.activity.getResources().getColor(R.color.c_a));
        } else if (motionEvent.getAction() == 0) {
            this.activity.frequentPayeeText.setTextColor(this.activity.getResources().getColor(R.color.c_f));
        }
        // Returning false leaves the event unconsumed, so click handling on the view still runs.
        return false;
    }
}
