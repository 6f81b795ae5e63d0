/*
 * Handles a row's delete icon by showing a confirmation dialog on the current activity, wiring
 * cancel to CancelDialogListener and confirmation to DeleteConfirmListener, which receives this
 * row's position.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.device;

import android.app.AlertDialog;
import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;

class DeleteClickListener implements View.OnClickListener {
    final DeviceNoAdapter adapter;
    private final int position;

    DeleteClickListener(DeviceNoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The cancel action is attached to the positive button and the confirm action to the
        // negative one.
        new AlertDialog.Builder(UiEnv.getInstance().getCurrentActivity()).setMessage("您确定要删除吗？")
                .setPositiveButton("取消", new CancelDialogListener(this))
				.setNegativeButton("确认", new DeleteConfirmListener(this, position)).show();
    }
}
