package com.landicorp.android.mpos.reader;

/**
 * Reports that PBOCStop ended the card's EMV flow.
 */
public interface PBOCStopListener {
	void onPBOCStopSuccess();

	/**
	 * Called when PBOCStop could not end the flow.
	 */
	void onError(int errCode, String errDesc);
}
