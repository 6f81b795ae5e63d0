/*
 * Click handler whose only effect is calling hide on the owning gathering screen's progress
 * dialog, which keeps the dialog instance instead of dismissing it.
 */
package com.valnenor.zhifu.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final GatheringActivity activity;

    CancelClickListener(GatheringActivity gatheringActivity) {
        this.activity = gatheringActivity;
    }

    @Override
    public void onClick(View arg0) {
        activity.progressDialog.hide();
    }
}
