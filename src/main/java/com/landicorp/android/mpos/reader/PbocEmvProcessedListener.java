/*
 * Handles the reader's emvProcess result in the PBOC start chain. After notifying the caller's EMV
 * listener, it builds a cardholder-validation result and calls emvContinueTrade, handing the
 * process result and start parameter to PbocContinueTradeListener. It reaches the reader through
 * owner links back to LandiMPos.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.model.CardHolderValidationStep;
import com.landicorp.mpos.reader.model.MPosCardHolderValidResult;
import com.landicorp.mpos.reader.model.MPosEMVProcessResult;
import com.landicorp.mpos.reader.model.MPosEMVStartParameter;

/**
 * Handles the emvProcess result. It forwards the result to the caller's EMV listener, then
 * continues the trade.
 */
class PbocEmvProcessedListener implements BasicReaderListeners.EMVProcessListener {
	final PbocTradeStartedListener  owner;
	private final PBOCStartListener listener;
	private final BasicReaderListeners.EMVProcessListener emvListener;
	private final MPosEMVStartParameter parameter;

	 PbocEmvProcessedListener(PbocTradeStartedListener pbocTradeStartedListener, PBOCStartListener listener, 
	final BasicReaderListeners.EMVProcessListener emvListener,final MPosEMVStartParameter parameter){
		 owner=pbocTradeStartedListener;
		 this.listener=listener;
		 this.emvListener=emvListener;
		 this.parameter=parameter;
	}

	@Override
	public void onError(int errCode, String msg) {
		// Errors skip the caller's EMV listener and go only to the PBOCStartListener.
		listener.onError(errCode, msg);
		
	}

	@Override
	public void onEMVProcessSucc(
			final MPosEMVProcessResult mposEMVProcessResult) {
		// The caller's EMV listener is told first. The continue step then runs whatever that
		// listener did.
		emvListener.onEMVProcessSucc(mposEMVProcessResult);
		MPosCardHolderValidResult mposCardHolderValidResult=new MPosCardHolderValidResult();
		mposCardHolderValidResult.setStep(CardHolderValidationStep.COMPLETE);
		// Cardholder validation is always reported as complete with online PIN. The real PIN
		// choice is made after continueTrade.
		mposCardHolderValidResult.setWay(MPosEMVProcessResult.CardHolderAuthentication.ONLINE_PIN_AUTH);
		// owner is PbocTradeStartedListener, whose owner is PbocDolConfiguredListener, whose owner
		// is the LandiMPos holding basicReader.
		owner.owner.owner.basicReader.emvContinueTrade(mposCardHolderValidResult,new PbocContinueTradeListener(this,listener,mposEMVProcessResult,parameter));
	}

}
