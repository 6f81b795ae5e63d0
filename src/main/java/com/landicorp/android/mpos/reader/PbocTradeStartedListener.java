/*
 * Second link of the PBOC start chain. When the reader reports the EMV trade started, it calls
 * emvProcess and passes the caller's listeners and parameter to PbocEmvProcessedListener. Errors
 * go straight to the PBOCStartListener.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.model.MPosEMVStartParameter;
import com.landicorp.mpos.reader.model.MPosSelectApplicationResult;

/**
 * After the trade starts, runs EMV processing with a null first argument.
 */
class PbocTradeStartedListener implements BasicReaderListeners.StartEmvTradeListener {
	final PbocDolConfiguredListener owner;
	private final PBOCStartListener listener;
	private final BasicReaderListeners.EMVProcessListener emvListener;
	private final MPosEMVStartParameter parameter;

	PbocTradeStartedListener(PbocDolConfiguredListener l, PBOCStartListener listener, BasicReaderListeners.EMVProcessListener emvListener,
			MPosEMVStartParameter parameter) {
		owner=l;
		this.listener=listener;
		this.emvListener=emvListener;
		this.parameter=parameter;
	}

	@Override
	public void onError(int errCode, String msg) {
		listener.onError(errCode, msg);
	}

	@Override
	public void onStartEmvTradeSucc(MPosSelectApplicationResult mposSelectApplicationResult) {
		// The application-selection result is not used. Processing goes straight on.
		owner.owner.basicReader.emvProcess(null,new PbocEmvProcessedListener(this,listener,emvListener,parameter));
		
	}
}
