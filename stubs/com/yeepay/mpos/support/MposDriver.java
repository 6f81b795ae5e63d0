// Stand-in for the Yeepay mPOS support library (com.yeepay.mpos.support, not in the tree):
// a reader maker's driver.
package com.yeepay.mpos.support;

public interface MposDriver {
	boolean initDriver();

	void connectionDevice(String deviceAddress, MposDeviceEventListener listener);

	void connectionDeviceByAudio(MposDeviceEventListener listener);

	MposDevice getCurrentDevice();
}
