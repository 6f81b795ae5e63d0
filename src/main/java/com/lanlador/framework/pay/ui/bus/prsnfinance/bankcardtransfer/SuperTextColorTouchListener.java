/*
 * Gives frequentPayeeText a pressed look by switching its color on touch down and back on release
 * or cancel, without consuming the touch.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.bankcardtransfer;

import android.view.MotionEvent;
import android.view.View;

import com.lanlador.framework.pay.commui.R;

/**
 * Touch listener that swaps the frequent-payee label color on press and release.
 */
class SuperTextColorTouchListener implements View.OnTouchListener {
    /**
     * Activity that owns frequentPayeeText and supplies the resources both colors are read from.
     */
    final SuperBankcardTransferActivity activity;

    SuperTextColorTouchListener(SuperBankcardTransferActivity superBankcardTransferActivity) {
        this.activity = superBankcardTransferActivity;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Color c_f shows while pressed and c_a afterwards.
        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.activity.frequentPayeeText.setTextColor(this.activity.getResources().getColor(R.color.c_a));
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Moves and other actions match neither branch, so the pressed color stays until
            // ACTION_UP or ACTION_CANCEL arrives.
            this.activity.frequentPayeeText.setTextColor(this.activity.getResources().getColor(R.color.c_f));
        }
        // Returning false leaves the event unconsumed, so click handling on the view still runs.
        return false;
    }
}
