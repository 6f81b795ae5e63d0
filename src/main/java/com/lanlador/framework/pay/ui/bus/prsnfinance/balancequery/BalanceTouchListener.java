/*
 * Shows the shuffled PIN keyboard with a slide-in animation on a touch of the password field while
 * it is hidden, and marks it as shown.
 */
package com.lanlador.framework.pay.ui.bus.prsnfinance.balancequery;

import android.view.MotionEvent;
import android.view.View;

import com.lanlador.framework.util.AnimationFactory;

class BalanceTouchListener implements View.OnTouchListener {

    final BalanceQueryActivity activity;

    BalanceTouchListener(BalanceQueryActivity paramBalanceQueryActivity) {
        this.activity = paramBalanceQueryActivity;
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        if (!this.activity.keyboardShown) {
            this.activity.keyboardHelper.show();
            this.activity.keyboardView.startAnimation(AnimationFactory.createSlideInAnimation(this.activity.context, this.activity.keyboardAnimator));
            this.activity.keyboardShown = true;
        }
        // Returning false lets the EditText still handle the touch normally.
        return false;
    }
}
