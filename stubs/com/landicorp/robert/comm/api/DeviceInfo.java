// Stand-in for Landi's com.landicorp.robert.comm.api.DeviceInfo (communication library): a found or bonded device.
package com.landicorp.robert.comm.api;

import com.landicorp.robert.comm.api.CommunicationManagerBase.DeviceCommunicationChannel;

public class DeviceInfo {
	private String name;
	private String identifier;
	private boolean btPairedStatus;
	private DeviceCommunicationChannel devChannel;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public void setBtPairedStatus(boolean paired) {
		this.btPairedStatus = paired;
	}

	public DeviceCommunicationChannel getDevChannel() {
		return devChannel;
	}

	public void setDevChannel(DeviceCommunicationChannel channel) {
		this.devChannel = channel;
	}
}
