/*
 * Dialog button handler that records a declined retry in AdiConnector's shared static flags, marks
 * the dialog answered, and unregisters the shared dialog receiver.
 */
package com.cylalix.adi;

import android.content.Context;
import android.content.DialogInterface;

final class CancelClickListener  implements DialogInterface.OnClickListener {
	final Context context;
	CancelClickListener(Context context){
		this.context = context;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AdiConnector.retryChosen= false;
		AdiConnector.dialogAnswered = true;
		context.unregisterReceiver(AdiConnector.dialogReceiver);
		return;
		
	}

}
