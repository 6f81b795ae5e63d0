package com.landicorp.android.mpos.reader;

/**
 * Hears doTrade's progress prompts and errors while the reader waits for a card.
 */
public interface LandiTradeListener {
	void onProgressMsg(String msg);

	/**
	 * errDesc is the readable text of errCode.
	 */
	void onError(int errCode, String errDesc);
}
