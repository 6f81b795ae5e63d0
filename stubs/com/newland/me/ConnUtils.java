// Stand-in for the Newland mPOS SDK's entry point (com.newland.me.ConnUtils, not in the tree).
package com.newland.me;

public class ConnUtils {
	private static final DeviceManager manager = new DeviceManager();

	/** The one device manager of the process. */
	public static DeviceManager getDeviceManager() {
		return manager;
	}
}
