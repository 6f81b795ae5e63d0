// Stand-in for the audio-reader SDK's status values (com.sdk.api, not in the tree).
package com.sdk.api;

public enum DeviceStatus {
	STATUS_IDLE, STATUS_WAIT_DEVICE, STATUS_READY
}
