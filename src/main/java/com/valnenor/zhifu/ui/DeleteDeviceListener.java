/*
 * Confirms deleting the device row at position. It adjusts the activity's selectedPosition,
 * removes the device from the stored preferences and from the in-memory list, refreshes the
 * adapter and closes the dialog.
 */
package com.valnenor.zhifu.ui;

import android.content.DialogInterface;

import java.util.Map;

class DeleteDeviceListener implements DialogInterface.OnClickListener {
    private final int position;
    final DeleteClickListener host;

    DeleteDeviceListener(DeleteClickListener host, int i) {
        this.host = host;
        this.position = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // Deleting the selected row resets the selection to 0. Deleting a row above it moves the
        // selection up one, so selected 3 with row 1 deleted becomes 2.
        if (this.host.adapter.activity.selectedPosition == this.position) {
            this.host.adapter.activity.selectedPosition = 0;
        } else if (this.host.adapter.activity.selectedPosition > this.position) {
            this.host.adapter.activity.selectedPosition--;
        }
        // The map is read from deviceList here, so this call must come before the row is removed
        // below.
        this.host.adapter.activity.removeDevice("DEVICE_LIST", (Map) this.host.adapter.activity.deviceList.get(this.position));
        this.host.adapter.activity.deviceList.remove(this.position);
        this.host.adapter.activity.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
