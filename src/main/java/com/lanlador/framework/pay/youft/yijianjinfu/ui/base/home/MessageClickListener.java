package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.view.View;

/**
 * The notice dialog's button: hides the dialog (it keeps its text for the next time it shows).
 */
class MessageClickListener implements View.OnClickListener {
    final HomeActivity activity;

    MessageClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // hide keeps the dialog and its text, so the next show needs no reload.
        activity.infoDialog.hide();
    }
}
