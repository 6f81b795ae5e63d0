/*
 * Pairs a code with a message. fromCode maps the reader status bytes -4, -5 and -6 to fixed
 * messages and anything else to a generic one, always keeping the byte as the code.
 */
package com.newland.device;

/**
 * An error of the audio channel: its code and message.
 */
final class DeviceError {
	int code;
	final String message;

	DeviceError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	/** The error that a status byte of the reader stands for. */
	static DeviceError fromCode(byte code) {
		switch (code) {
		case -4:
			return new DeviceError(code, "设备无响应");
		case -5:
			return new DeviceError(code, "KSN/密钥尚未设置");
		case -6:
			return new DeviceError(code, "数据校验错误");
		default:
			return new DeviceError(code, "未知错误");
		}
	}
}
