package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.view.View;

/**
 * Shows home's notice dialog (the text adverts in full).
 */
class DialogShowListener implements View.OnClickListener {
    final HomeActivity activity;

    DialogShowListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // The same dialog is shown each time, so it still holds the text set by NoticeLoadTask.
        activity.infoDialog.show();
    }
}
