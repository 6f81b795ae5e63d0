/*
 * Waits for a connectivity broadcast that reports a mobile MMS network as connected, then opens
 * the sender's routeCondition.
 */
package com.landicorp.mms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.landicorp.log.LandiLog;

/**
 * Waits for the mobile MMS network to come up after startUsingNetworkFeature, then lets the
 * sender's enableMmsRoute go on.
 */
class MmsReceiver extends BroadcastReceiver {
	private static final String TAG = "landi_tag_andcomlib_MMS";
	final MmsSender sender;

	MmsReceiver(MmsSender sender) {
		this.sender = sender;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			return;
		}
		NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		LandiLog.log(TAG, "connectivity change:" + info);
		// Other network types, a disconnected state or a missing NetworkInfo extra leave the
		// condition closed, so the wait goes on.
		if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE_MMS && info.isConnected()) {
			sender.routeCondition.open();
		}
	}
}
