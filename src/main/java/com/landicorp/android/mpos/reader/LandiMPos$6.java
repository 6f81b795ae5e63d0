package com.landicorp.android.mpos.reader;

import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.model.UserData;

/**
 * Forwards taximeter user-data callbacks unchanged.
 */
class LandiMPos$6 implements BasicReaderListeners.GetTaximeterDataListener {
	final LandiMPos owner;
	private final BasicReaderListeners.GetTaximeterDataListener listener;

LandiMPos$6(final LandiMPos landiMPos, final BasicReaderListeners.GetTaximeterDataListener listener){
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
