/*
 * Submits the verification code: an empty code field shows a toast, otherwise an ActiveDeviceTask
 * starts with the loading and failure string ids.
 */
package com.lanlador.framework.pay.ui.base.device;

import android.view.View;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.UiEnv;

class VerifySubmitListener implements View.OnClickListener {
    final DeviceActiveVerifyActivity activity;

    VerifySubmitListener(DeviceActiveVerifyActivity deviceActiveVerifyActivity) {
        this.activity = deviceActiveVerifyActivity;
    }

    @Override
    public void onClick(View arg0) {
        // Only emptiness is checked; any other text, including spaces, goes on to the task.
        if (activity.codeInput.getText().toString().length() == 0) {
            UiEnv.getInstance().showToast(activity, "请输入手机验证码");
        } else {
            new ActiveDeviceTask(activity, activity, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay).execute(new Void[0]);
        }
    }
}
