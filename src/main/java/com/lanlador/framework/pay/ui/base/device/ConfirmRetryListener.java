/*
 * Retry button handler: each tap starts a new BindDeviceTask for the confirm screen's posId,
 * passing the loading and load-failure strings for the task's dialog.
 */
package com.lanlador.framework.pay.ui.base.device;

import android.view.View;

import com.lanlador.framework.pay.commui.R;

class ConfirmRetryListener implements View.OnClickListener {

    final DeviceActiveConfirmActivity activity;

    ConfirmRetryListener(DeviceActiveConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BindDeviceTask task = new BindDeviceTask(activity, activity,
                R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay);
        task.execute(new String[]{activity.posId});
    }
}
