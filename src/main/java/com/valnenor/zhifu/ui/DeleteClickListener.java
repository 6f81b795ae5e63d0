/*
 * Per-row click handler that opens a confirmation dialog on the framework's current activity. The
 * button labelled confirm gets a delete listener holding this row's position, and the button
 * labelled cancel gets a separate dialog listener.
 */
package com.valnenor.zhifu.ui;

import android.app.AlertDialog;
import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;

class DeleteClickListener implements View.OnClickListener {

    final DeviceListAdapter adapter;
    private final int position;

    DeleteClickListener(DeviceListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(UiEnv.getInstance().getCurrentActivity())
                .setMessage("您确定要删除吗？")
                .setPositiveButton("取消", new DismissDialogListener(this))
                .setNegativeButton("确认", new DeleteDeviceListener(this, position))
                .show();
    }
}
