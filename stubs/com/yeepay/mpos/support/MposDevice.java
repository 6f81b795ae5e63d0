// Stand-in for the Yeepay mPOS support library (com.yeepay.mpos.support, not in the tree):
// a connected reader.
package com.yeepay.mpos.support;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface MposDevice {
	void addParameter(DeviceParamter key, String value);

	void addParameters(Map parameters);

	String getParameter(DeviceParamter key);

	Map getParameters(List keys);

	MPosCardReader getMposCardReader();

	MposPrinter getPrinter();

	MposStore getStore();

	boolean loadWorkingKey(MposWorkingKeyType type, byte[] workingKey, byte[] checkValue);

	void setDeviceDate(Date date);

	void destory();
}
