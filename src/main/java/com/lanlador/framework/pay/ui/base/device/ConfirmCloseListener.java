/*
 * Close button handler for the activation confirm screen: it finishes page 4 if that page is open,
 * opens page 8 only when no page 8 is open, then finishes the confirm screen.
 */
package com.lanlador.framework.pay.ui.base.device;

import android.app.Activity;
import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;

class ConfirmCloseListener implements View.OnClickListener {

    final DeviceActiveConfirmActivity activity;

    ConfirmCloseListener(DeviceActiveConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Activity activity4 = UiEnv.getInstance().getActivity(4);
        if (activity4 != null) {
            activity4.finish();
        }
        if (UiEnv.getInstance().getActivity(8) == null) {
            UiEnv.getInstance().openPage(8, null);
        }
        activity.finish();
    }
}
