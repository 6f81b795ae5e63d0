/*
 * Broadcast receiver that asks AdiConnector to show its retry dialog whenever an intent with the
 * action "Dialog" arrives.
 */
package com.cylalix.adi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DialogReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("Dialog")){
			
			AdiConnector.showRetryDialog(context);
		}
	}
}
