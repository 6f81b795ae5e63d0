// Stand-in for the Yeepay mPOS support library (com.yeepay.mpos.support, not in the tree):
// the kinds of working key.
package com.yeepay.mpos.support;

public enum MposWorkingKeyType {
	PIN_KEY, MAC_KEY, TRACK_KEY
}
