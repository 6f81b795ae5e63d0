package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.app.AlertDialog;
import android.view.View;

/**
 * The QR code button of the home and service tabs: the function is not open yet, so the screen's
 * "in working" dialog shows.
 */
class QrCodeClickListener implements View.OnClickListener {
    /**
     * Taken from the activity once, so every click in either tab uses the builder that screen set
     * up.
     */
    private final AlertDialog.Builder dialogBuilder;

    QrCodeClickListener(ServerActivity activity) {
        this.dialogBuilder = activity.dialogBuilder;
    }

    QrCodeClickListener(HomeActivity activity) {
        this.dialogBuilder = activity.dialogBuilder;
    }

    /**
     * Builder.show() creates and shows a new dialog on every click.
     */
    public void onClick(View view) {
        dialogBuilder.show();
    }
}
