package com.landicorp.mpos.reader;

/**
 * @Description: the Listener for starting QPBOC
 * 
 */
public abstract interface BasicReaderListeners$QpbocStartListener extends OnErrorListener {
	/**
	 * Delivers the trade started along with amount, cashback, currency code and date, all as
	 * strings.
	 */
	void onQpbocStartSucc(BasicReaderListeners$QpbocStartTrade startTrade, String amount,
			String cashback, String currencyCode, String date);
}
