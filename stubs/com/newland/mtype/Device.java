// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): a connected reader and its modules.
package com.newland.mtype;

public interface Device {
	Module getStandardModule(ModuleType type);

	Module getExModule(String name);

	DeviceInfo getDeviceInfo();

	void setBundle(Object bundle);

	Object getBundle();

	/** Ends whatever the reader is doing and clears its display. */
	void reset();
}
