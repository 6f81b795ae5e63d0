package com.landicorp.android.mpos.reader;

import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.model.MPosEMVStartParameter;
import com.landicorp.mpos.reader.model.MPosSelectApplicationResult;

/**
 * After the trade starts, runs EMV processing with a null first argument.
 */
class LandiMPos$2$1 implements BasicReaderListeners.StartEmvTradeListener {
	final LandiMPos$2 owner;
	private final PBOCStartListener listener;
	private final BasicReaderListeners.EMVProcessListener listener2;
	private final MPosEMVStartParameter parameter;

	LandiMPos$2$1(LandiMPos$2 l, PBOCStartListener listener, BasicReaderListeners.EMVProcessListener listener2,
			MPosEMVStartParameter parameter) {
		owner=l;
		this.listener=listener;
		this.listener2=listener2;
		this.parameter=parameter;
	}

	@Override
	public void onError(int errCode, String msg) {
		listener.onError(errCode, msg);
	}

	@Override
	public void onStartEmvTradeSucc(MPosSelectApplicationResult mposSelectApplicationResult) {
		// The application-selection result is not used. Processing goes straight on.
		owner.owner.basicReader.emvProcess(null,new LandiMPos$2$1$1(this,listener,listener2,parameter));
		
	}
}
