// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): no reader connected.
package com.newland.mtype;

public class DeviceOutofLineException extends DeviceRTException {
	public DeviceOutofLineException(String message) {
		super(-1, message);
	}
}
