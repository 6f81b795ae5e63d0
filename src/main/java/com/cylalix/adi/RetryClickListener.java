/*
 * Dialog button handler that records a chosen retry in AdiConnector's shared static flags, marks
 * the dialog answered, and unregisters the shared dialog receiver.
 */
package com.cylalix.adi;

import android.content.Context;
import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {

	final Context context;
	
	RetryClickListener(Context context){
		this.context = context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AdiConnector.retryChosen= true;
		AdiConnector.dialogAnswered = true;
		context.unregisterReceiver(AdiConnector.dialogReceiver);
		return;
	}

}
