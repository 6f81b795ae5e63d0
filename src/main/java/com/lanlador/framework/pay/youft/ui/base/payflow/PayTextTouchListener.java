/*
 * Recolors the activity's buyButton while it is pressed. ACTION_DOWN (0) sets color c_f, and
 * ACTION_UP (1) or ACTION_CANCEL (3) restores c_a.
 */
package com.lanlador.framework.pay.youft.ui.base.payflow;

import android.view.MotionEvent;
import android.view.View;

import com.lanlador.framework.pay.commui.youft.R;

class PayTextTouchListener implements View.OnTouchListener {
    final SwipePayActivity activity;

    PayTextTouchListener(SwipePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == 3 || event.getAction() == 1) {
            this.activity.buyButton.setTextColor(this.activity.getResources().getColor(R.color.c_a));
        } else if (event.getAction() == 0) {
            this.activity.buyButton.setTextColor(this.activity.getResources().getColor(R.color.c_f));
        }
        // Returning false leaves the event unconsumed, so the touched view still runs its own
        // press and click handling.
        return false;
    }
}
