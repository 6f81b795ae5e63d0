package com.landicorp.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.landicorp.log.LogUtil;

/**
 * Copies the action and path of each media broadcast for the owning UsbOtgHelper's mount point into
 * it; broadcasts for other paths are left out.
 */
class OtgReceiver extends BroadcastReceiver {

	final UsbOtgHelper owner;

	OtgReceiver(UsbOtgHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Assumes every intent carries a data URI; the registering filter requires the "file"
		// scheme.
		String path = intent.getData().getPath();

		LogUtil.log("landi_tag_AndComLib_UDISKOTG", "@@@@@@@@@@@@@@@@@@@@@@@@@@@usb broadcast action:"	+ action);
		LogUtil.log("landi_tag_AndComLib_UDISKOTG", "@@@@@@@@@@@@@@@@@@@@@@@@@@@@usb broadcast path:" + path);

		if (path.equals(owner.mountPoint)) {
			owner.mountAction = action;
			owner.mountPath = path;
		}
	}
}
