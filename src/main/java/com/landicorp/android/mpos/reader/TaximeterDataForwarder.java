/*
 * Passes the reader's taximeter-data success and error callbacks straight to the caller's
 * GetTaximeterDataListener, with the same UserData object, error code and message.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.model.UserData;

/**
 * Forwards taximeter user-data callbacks unchanged.
 */
class TaximeterDataForwarder implements BasicReaderListeners.GetTaximeterDataListener {
	final LandiMPos owner;
	private final BasicReaderListeners.GetTaximeterDataListener listener;

TaximeterDataForwarder(final LandiMPos landiMPos, final BasicReaderListeners.GetTaximeterDataListener listener){
	this.owner=landiMPos;
	this.listener=listener;
}
	@Override
	public void onError(int errCode, String msg) {
		listener.onError(errCode, msg);
		
	}

	@Override
	public void onGetTaximeterDataSucc(UserData userDate) {
		listener.onGetTaximeterDataSucc(userDate);
	}
}
