package com.landicorp.android.mpos.reader;

import com.landicorp.android.mpos.reader.model.StartPBOCResult;

/**
 * Reports the outcome of startPBOC: the card's decision with its IC data and PIN block, or the error that stopped it.
 */
public interface PBOCStartListener {
	void onPBOCStartSuccess(StartPBOCResult result);

	/**
	 * Called instead of onPBOCStartSuccess when an error stops the flow.
	 */
	void onError(int errCode, String errDesc);
}
