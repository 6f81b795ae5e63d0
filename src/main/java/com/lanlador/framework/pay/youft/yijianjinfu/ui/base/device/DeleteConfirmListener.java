/*
 * Carries out a confirmed deletion: it keeps the activity's selectedIndex on the same device,
 * removes the device from storage and from the on-screen list, then refreshes the adapter.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.device;

import android.content.DialogInterface;

import java.util.Map;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;
    private final int position;

    DeleteConfirmListener(DeleteClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Deleting the highlighted row resets the highlight to row 0, and deleting an earlier row
        // shifts it down by one: with row 3 selected, deleting row 1 gives 2.
        if(parent.adapter.activity.selectedIndex==position){
            parent.adapter.activity.selectedIndex=0;
        }else if(parent.adapter.activity.selectedIndex>position){
            parent.adapter.activity.selectedIndex--;
        }
        // This runs before the in-memory removal below because it still reads the map at position.
        parent.adapter.activity.removeDevice("DEVICE_LIST",(Map)parent.adapter.activity.deviceList.get(position));
        parent.adapter.activity.deviceList.remove(position);
        parent.adapter.activity.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
