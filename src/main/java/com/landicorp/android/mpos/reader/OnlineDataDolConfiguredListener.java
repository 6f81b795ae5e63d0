/*
 * Runs after the reader has accepted the online DOL configuration. It unpacks the issuer's
 * response held in PBOCOnlineData and copies the authorisation response code, issuer
 * authentication and scripts into the MPosPBOCOnlineData. It then calls emvComplete with an
 * OnlineDataCompleteListener, which reports the final result. Configuration errors go to the
 * caller's listener, which may be null.
 */
package com.landicorp.android.mpos.reader;

import com.landicorp.android.mpos.reader.model.PBOCOnlineData;
import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.mpos.reader.model.MPosPBOCOnlineData;
import com.landicorp.mpos.util.BERTLV;
import com.landicorp.mpos.util.TlvUtils;

import java.util.Hashtable;

 class OnlineDataDolConfiguredListener implements BasicReaderListeners.ConfigDolListener {
	 OnlineDataDolConfiguredListener(LandiMPos landiMPos,
			 PBOCOnlineDataProcessListener listener,
			PBOCOnlineData onlineData,
			MPosPBOCOnlineData mPosPBOCOnlineData) {
		  owner=landiMPos;
		  this.listener=listener;
		  data=onlineData;
		  mposOnlineData=mPosPBOCOnlineData;
	 }
	final   LandiMPos owner;
	private final PBOCOnlineDataProcessListener listener;
	private final PBOCOnlineData data;
	private final MPosPBOCOnlineData mposOnlineData;
	@Override
	public void onConfigDolSucc() {
		// Parses the issuer's online data as BER-TLV and fills the continue-trade object from tags
		// 91, 71 and 72.
		Hashtable<String, BERTLV> content = TlvUtils.parseTLV(data.getOnlineData());
		// 存在91域时，授权响应码取其末两字节，否则使用传入的授权响应码
		BERTLV bertlv91 = content.get("91");
		if (bertlv91 != null) {// 取91域
			byte[] bertlv91Value = bertlv91.getValueBytes();
			mposOnlineData.setIssuerAuthentication(bertlv91Value);
			// The tag 91 value must hold at least 2 bytes; with, say, 10 bytes, the bytes at index
			// 8 and 9 become the response code.
			byte[] Andser = new byte[2];
			System.arraycopy(bertlv91Value,
					bertlv91Value.length - 2, Andser, 0, 2);
			mposOnlineData.setAuthorizationRespCode(Andser);
		} else {// 不具备91域
			// Without tag 91 no issuer authentication is set, only the response code the caller
			// supplied.
			mposOnlineData.setAuthorizationRespCode(data.getAuthRespCode());
		}
		BERTLV bertlv71 = content.get("71");
		// Scripts 71 and 72 are each optional and only set when present.
		if (bertlv71 != null) {
			mposOnlineData.setScript71(bertlv71.getValueBytes());
		}
		BERTLV bertlv72 = content.get("72");
		if (bertlv72 != null) {
			mposOnlineData.setScript72(bertlv72.getValueBytes());
		}
		// Completes the trade with the issuer data. The completion callback maps the result.
		owner.basicReader.emvComplete(mposOnlineData,new OnlineDataCompleteListener(this, listener));
	}

	@Override
	public void onError(int errCode, String msg) {
		if (listener != null) {
			listener.onError(errCode, msg);
		}
		
	}

}
