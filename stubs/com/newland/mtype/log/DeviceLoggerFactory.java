// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): hands out loggers.
package com.newland.mtype.log;

public class DeviceLoggerFactory {
	public static DeviceLogger getLogger(Class cls) {
		return new DeviceLogger(cls.getSimpleName());
	}
}
