/*
 * Finishes DeviceActiveVerifyActivity when its back image is clicked, with no other step.
 */
package com.lanlador.framework.pay.ui.base.device;

import android.view.View;

class VerifyCloseListener implements View.OnClickListener {
    final DeviceActiveVerifyActivity activity;

    VerifyCloseListener(DeviceActiveVerifyActivity deviceActiveVerifyActivity) {
        this.activity = deviceActiveVerifyActivity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
