// Stand-in for Landi's com.landicorp.emv.comm.api.DeviceInfo (EMV communication library): a device found by a search.
package com.landicorp.emv.comm.api;

public class DeviceInfo {
	private final String name;
	private final String identifier;

	public DeviceInfo(String name, String identifier) {
		this.name = name;
		this.identifier = identifier;
	}

	public String getName() {
		return name;
	}

	public String getIdentifier() {
		return identifier;
	}
}
