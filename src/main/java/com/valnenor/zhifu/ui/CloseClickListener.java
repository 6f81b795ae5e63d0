/*
 * Click handler with the same effect as the cancel listener: it hides the gathering screen's
 * progress dialog and does nothing else.
 */
package com.valnenor.zhifu.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final GatheringActivity activity;

    CloseClickListener(GatheringActivity gatheringActivity) {
        this.activity = gatheringActivity;
    }

    @Override
    public void onClick(View arg0) {
        activity.progressDialog.hide();
    }
}
