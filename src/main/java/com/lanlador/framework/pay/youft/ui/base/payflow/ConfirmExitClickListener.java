/*
 * Dialog click handler that ignores which button was pressed. It opens the page named by the
 * activity's pendingAction with its authBundle, then finishes the activity.
 */
package com.lanlador.framework.pay.youft.ui.base.payflow;

import android.content.DialogInterface;

import com.lanlador.framework.pay.core.UiEnv;

class ConfirmExitClickListener implements DialogInterface.OnClickListener {
    final SwipePayActivity activity;

    ConfirmExitClickListener(SwipePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UiEnv.getInstance().openPage(this.activity.pendingAction, this.activity.authBundle);
        this.activity.finish();
    }
}
