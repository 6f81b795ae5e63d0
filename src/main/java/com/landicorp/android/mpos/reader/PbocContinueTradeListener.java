/*
 * Handles the reader's continueTrade result in the PBOC start chain. When the EMV process result
 * says no online PIN is needed, it maps the continue option to a StartPBOCResult with no PIN data
 * and reports success at once. Otherwise it builds a PIN request and asks the reader for a PIN,
 * and PbocOnlinePinListener, which receives this continue result, makes the final report. The
 * process result and start parameter kept from the earlier steps feed that request.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.android.mpos.reader.builder.ParamBuilder;
import com.landicorp.android.mpos.reader.model.StartPBOCResult;
import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.model.MPosEMVContinueTradeResult;
import com.landicorp.mpos.reader.model.MPosEMVProcessResult;
import com.landicorp.mpos.reader.model.MPosEMVStartParameter;
import com.landicorp.mpos.reader.model.MPosInputPinDataIn;
import com.landicorp.robert.comm.util.StringUtil;

/**
 * Handles the continueTrade result. It either reports right away or first asks for the online PIN.
 */
class PbocContinueTradeListener implements BasicReaderListeners.EMVContinueTradeListener {

	PbocContinueTradeListener(PbocEmvProcessedListener pbocEmvProcessedListener, final PBOCStartListener listener, 
			final MPosEMVProcessResult result,final MPosEMVStartParameter parameter){
		owner=pbocEmvProcessedListener;
		this.listener=listener;
		this.result=result;
		this.parameter=parameter;
	}
	
	@Override
	public void onError(int errCode, String msg) {
          // Unlike the online-data listeners, there is no null check here; the PBOCStartListener
          // is called directly.
          listener.onError(errCode, msg);
		
	}

	@Override
	public void onEMVContinueTradeSucc(
			final MPosEMVContinueTradeResult continueResult) {
	// 无需联机密码时直接返回结果，否则先输入密码
	if(result.getAuthentication().compareTo(MPosEMVProcessResult.CardHolderAuthentication.WITHOUT_ONLINE_PIN)==0){
		  StartPBOCResult startPBOCResult=new StartPBOCResult();
			 startPBOCResult.setPwdData(null);
			 startPBOCResult.setICCardData(continueResult.getDol());
			 // Only these four options are mapped; any other leaves the option unset while success
			 // is still reported.
			 if(continueResult.getOption().compareTo(MPosEMVContinueTradeResult.EMVContinueTradeOption.APPROVE)==0)
			 startPBOCResult.setOption(StartPBOCResult.StartPBOCResultOption.APPROVE);
			 else if(continueResult.getOption().compareTo(MPosEMVContinueTradeResult.EMVContinueTradeOption.DENIAL)==0)
			 startPBOCResult.setOption(StartPBOCResult.StartPBOCResultOption.DENIAL);
			 else if(continueResult.getOption().compareTo(MPosEMVContinueTradeResult.EMVContinueTradeOption.IC_FALL_BACK)==0)
			 startPBOCResult.setOption(StartPBOCResult.StartPBOCResultOption.IC_FALL_BACK);
			 else if(continueResult.getOption().compareTo(MPosEMVContinueTradeResult.EMVContinueTradeOption.ONLINE_REQUEST)==0)
			 startPBOCResult.setOption(StartPBOCResult.StartPBOCResultOption.ONLINE_REQUEST);
			 listener.onPBOCStartSuccess(startPBOCResult);
	 }else{
	  	// This empty object is replaced by the value ParamBuilder returns on the next line.
	  	MPosInputPinDataIn mPosInputPinAmountDataIn=new MPosInputPinDataIn();
		// The PIN pad timeout is 0x3C, which is 60. The authorized amount string is turned into
		// hex bytes, and the PAN comes from the EMV process result.
		mPosInputPinAmountDataIn=ParamBuilder.buildInputPin((byte)0x01, (byte) 00, (byte)0x3C, StringUtil.hexStr2Bytes(parameter.getAuthorizedAmount()),result.getPan());
		// Reaches the LandiMPos reader through four owner links.
		owner.owner.owner.owner.basicReader.inputPin(mPosInputPinAmountDataIn,new PbocOnlinePinListener(this,continueResult,listener));
	}
  }
	/**
	 * The PbocEmvProcessedListener that created this one; its owner chain leads back to LandiMPos.
	 */
	final PbocEmvProcessedListener  owner;
	private final PBOCStartListener listener;
	private final MPosEMVProcessResult result;
	private final MPosEMVStartParameter parameter;
}
