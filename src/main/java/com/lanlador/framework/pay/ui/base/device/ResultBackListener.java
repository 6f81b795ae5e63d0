/*
 * Back button handler for the activation result screen; every tap delegates to its
 * closeAllAndFinish.
 */
package com.lanlador.framework.pay.ui.base.device;

import android.view.View;

class ResultBackListener implements View.OnClickListener {

    final DeviceActiveResultActivity activity;

    ResultBackListener(DeviceActiveResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeAllAndFinish();
    }
}
