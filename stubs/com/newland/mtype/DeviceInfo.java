// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): what a reader tells about itself.
package com.newland.mtype;

public class DeviceInfo {
	private final String csn;

	public DeviceInfo(String csn) {
		this.csn = csn;
	}

	/** The reader's serial number. */
	public String getCSN() {
		return csn;
	}
}
