// Stand-in for the Yeepay mPOS support library (com.yeepay.mpos.support, not in the tree):
// a reader's card-reading side.
package com.yeepay.mpos.support;

public interface MPosCardReader {
	void readCard(long amount, int timeOutSec, MposCardListener listener);

	void cancel();

	void emvSecondIssuance(String respCode, byte[] tlv71, byte[] tlv72, byte[] issAuthenData);
}
