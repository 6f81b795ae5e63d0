// Stand-in for Landi's com.landicorp.robert.comm.adapter.CommParameter (communication library):
// the parameters of one channel, audio or Bluetooth.
package com.landicorp.robert.comm.adapter;

import com.landicorp.bluetooth.comm.api.BluetoothCommParam;
import com.landicorp.robert.comm.setting.AudioCommParam;

public class CommParameter {

	public enum CommParamType {
		TYPE_AUDIOJACK, TYPE_BLUETOOTH
	}

	private final Object param;
	private final CommParamType type;

	public CommParameter(Object param, CommParamType type) {
		this.param = param;
		this.type = type;
	}

	public CommParamType getType() {
		return type;
	}

	public AudioCommParam getAudioCommParam() {
		return type == CommParamType.TYPE_AUDIOJACK ? (AudioCommParam) param : null;
	}

	public BluetoothCommParam getBluetoothCommParam() {
		return type == CommParamType.TYPE_BLUETOOTH ? (BluetoothCommParam) param : null;
	}
}
