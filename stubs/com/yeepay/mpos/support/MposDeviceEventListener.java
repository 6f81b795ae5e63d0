// Stand-in for the Yeepay mPOS support library (com.yeepay.mpos.support, not in the tree):
// events of a reader connection.
package com.yeepay.mpos.support;

public interface MposDeviceEventListener {
	void success(MposDevice device);

	void fail(String message);

	void closed();
}
