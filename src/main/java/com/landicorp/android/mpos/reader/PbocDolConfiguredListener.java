/*
 * First link of the PBOC start chain. Once the reader accepts the DOL configuration, it starts the
 * EMV trade and passes the caller's listeners and start parameter on to PbocTradeStartedListener.
 * A configuration error goes straight to the caller.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.model.MPosEMVStartParameter;

/**
 * 配置Data Object List成功后开始EMV交易
 */
class PbocDolConfiguredListener implements BasicReaderListeners.ConfigDolListener {
	final LandiMPos owner;
	private final PBOCStartListener listener;
	private final MPosEMVStartParameter parameter;
	/**
	 * Caller's EMV process listener, carried down the chain to PbocEmvProcessedListener.
	 */
	private final BasicReaderListeners.EMVProcessListener emvListener;

	PbocDolConfiguredListener(LandiMPos landiMPos, final PBOCStartListener listener,
			final MPosEMVStartParameter parameter,
			final BasicReaderListeners.EMVProcessListener emvListener){
		
		owner=landiMPos;
		this.listener=listener;
		this.parameter=parameter;
		this.emvListener=emvListener;
	}

	@Override
	public void onConfigDolSucc() {
		// The EMV trade can only start once the online DOL is configured.
		owner.basicReader.startEmvTrade(parameter,new PbocTradeStartedListener(this,listener,emvListener,parameter));
	}

	@Override
	public void onError(int errCode, String msg) {
		listener.onError(errCode, msg);
	}

}
