/*
 * Last link of the PBOC start chain when a PIN was requested. It combines the PIN entry outcome
 * with the stored continueTrade result into a StartPBOCResult for the caller. A PIN block gives a
 * result carrying it, error code 0x8E03 gives the same result with no PIN data, and any other
 * error is passed on unchanged.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.android.mpos.reader.model.StartPBOCResult;
import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.model.MPosEMVContinueTradeResult;

/**
 * Receives the outcome of online PIN entry and builds the StartPBOCResult, with or without PIN
 * data.
 */
class PbocOnlinePinListener implements BasicReaderListeners.InputPinListener {
	PbocOnlinePinListener(PbocContinueTradeListener pbocContinueTradeListener, final MPosEMVContinueTradeResult result,
			final PBOCStartListener listener){
		
		owner=pbocContinueTradeListener;
		this.result=result;
		this.listener=listener;
	}


	@Override
	public void onError(int errCode, String msg) {
		// 0x8E03时按无密码继续返回交易结果
		if(errCode==0x8E03){
			 StartPBOCResult startPBOCResult=new StartPBOCResult();
            startPBOCResult.setPwdData(null);
            startPBOCResult.setICCardData(result.getDol());
            // The option is mapped by name. An option outside these four leaves the result's
            // option unset.
            if(result.getOption().compareTo(MPosEMVContinueTradeResult.EMVContinueTradeOption.APPROVE)==0)
            startPBOCResult.setOption(StartPBOCResult.StartPBOCResultOption.APPROVE);
            else if(result.getOption().compareTo(MPosEMVContinueTradeResult.EMVContinueTradeOption.DENIAL)==0)
            startPBOCResult.setOption(StartPBOCResult.StartPBOCResultOption.DENIAL);
            else if(result.getOption().compareTo(MPosEMVContinueTradeResult.EMVContinueTradeOption.IC_FALL_BACK)==0)
            startPBOCResult.setOption(StartPBOCResult.StartPBOCResultOption.IC_FALL_BACK);
            else if(result.getOption().compareTo(MPosEMVContinueTradeResult.EMVContinueTradeOption.ONLINE_REQUEST)==0)
            startPBOCResult.setOption(StartPBOCResult.StartPBOCResultOption.ONLINE_REQUEST);
          // Reported through onPBOCStartSuccess, so the caller sees success rather than an error
          // for this code.
          listener.onPBOCStartSuccess(startPBOCResult);	
		}else{
			listener.onError(errCode, msg);
		}
	}

	@Override
	public void onInputPinSucc(byte[] data) {
		 // The encrypted PIN block goes into the result together with the DOL from continueTrade.
		 StartPBOCResult startPBOCResult=new StartPBOCResult();
		 // The PIN bytes are stored as the same array reference that was received.
		 startPBOCResult.setPwdData(data);
		 startPBOCResult.setICCardData(result.getDol());
		 // Same four-way option mapping as the no-PIN path and PbocContinueTradeListener; other
		 // options leave it unset.
		 if(result.getOption().compareTo(MPosEMVContinueTradeResult.EMVContinueTradeOption.APPROVE)==0)
		 startPBOCResult.setOption(StartPBOCResult.StartPBOCResultOption.APPROVE);
		 else if(result.getOption().compareTo(MPosEMVContinueTradeResult.EMVContinueTradeOption.DENIAL)==0)
		 startPBOCResult.setOption(StartPBOCResult.StartPBOCResultOption.DENIAL);
		 else if(result.getOption().compareTo(MPosEMVContinueTradeResult.EMVContinueTradeOption.IC_FALL_BACK)==0)
		 startPBOCResult.setOption(StartPBOCResult.StartPBOCResultOption.IC_FALL_BACK);
		 else if(result.getOption().compareTo(MPosEMVContinueTradeResult.EMVContinueTradeOption.ONLINE_REQUEST)==0)
		 startPBOCResult.setOption(StartPBOCResult.StartPBOCResultOption.ONLINE_REQUEST);
		 listener.onPBOCStartSuccess(startPBOCResult);
		
	}
	final PbocContinueTradeListener owner;
	private final PBOCStartListener listener;
/**
 * The continueTrade result whose DOL and option are reported whatever the PIN outcome.
 */
private final MPosEMVContinueTradeResult result;
}
