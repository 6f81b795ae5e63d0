package com.landicorp.android.mpos.reader;

import com.landicorp.android.mpos.reader.model.OnlineDataProcessResult;

/**
 * Reports the card's decision after onlineDataProcess handed it the issuer's answer.
 */
public interface PBOCOnlineDataProcessListener {
	void onPBOCOnlineDataProcess(OnlineDataProcessResult result);

	/**
	 * Called instead of onPBOCOnlineDataProcess when the step fails.
	 */
	void onError(int errCode, String errDesc);
}
