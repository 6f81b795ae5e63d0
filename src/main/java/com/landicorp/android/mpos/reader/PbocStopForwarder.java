/*
 * Adapts the reader's EMV stop callbacks to the caller's PBOCStopListener, passing success and
 * errors through one-to-one without changing the code or message.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.mpos.reader.BasicReaderListeners;

class PbocStopForwarder implements BasicReaderListeners.EMVStopListener {
	final LandiMPos owner;
	private final PBOCStopListener listener;

PbocStopForwarder(LandiMPos landiMPos, PBOCStopListener listener){
	owner=landiMPos;
	this.listener=listener;
}
	@Override
	public void onEMVStopSucc() {
		// Converts the EMV stop result into the PBOC stop callbacks.
		listener.onPBOCStopSuccess();
	}
	@Override
	public void onError(int errCode, String msg) {
		listener.onError(errCode, msg);
	}

}
