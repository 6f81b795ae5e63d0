package com.newland.device;

/**
 * An error of the audio channel: its code and message.
 */
final class ChannelListener {
	int code;
	final String message;

	ChannelListener(int code, String message) {
		this.code = code;
		this.message = message;
	}

	/** The error that a status byte of the reader stands for. */
	static ChannelListener fromCode(byte code) {
		// Status bytes are signed, so -4 is 0xFC on the wire. Any other value keeps its code and
		// gets a generic message.
		switch (code) {
		case -4:
			return new ChannelListener(code, "设备无响应");
		case -5:
			return new ChannelListener(code, "KSN/密钥尚未设置");
		case -6:
			return new ChannelListener(code, "数据校验错误");
		default:
			return new ChannelListener(code, "未知错误");
		}
	}
}
