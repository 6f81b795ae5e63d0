package com.landicorp.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.landicorp.log.LogUtil;

/**
 * Stores each media broadcast for UDiskHelper's mount point into it; broadcasts for other paths are
 * left out.
 */
class UDiskReceiver extends BroadcastReceiver {

	final UDiskHelper owner;

	UDiskReceiver(UDiskHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Relies on the data URI that the "file" scheme filter requires.
		String path = intent.getData().getPath();

		LogUtil.log("landi_tag_AndComLib_UDISK", "usb broadcast action:" + action);
		LogUtil.log("landi_tag_AndComLib_UDISK", "usb broadcast path:"	+ path);

		if (path.equals(owner.mountPoint)) {
			owner.mountAction = action;
			owner.mountPath = path;
		}
	}
}
