// Stand-in for the Yeepay mPOS support library (com.yeepay.mpos.support, not in the tree):
// a reader's display.
package com.yeepay.mpos.support;

public interface MposLCD {
	void showMesg(String message, int timeout);
}
