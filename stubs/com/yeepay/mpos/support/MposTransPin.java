// Stand-in for the Yeepay mPOS support library (com.yeepay.mpos.support, not in the tree):
// PIN block translation by the reader.
package com.yeepay.mpos.support;

public interface MposTransPin {
	byte[] transPin(byte[] pinKey, byte[] cardNo);
}
