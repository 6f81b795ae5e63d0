package com.landicorp.mpos.socket;

/**
 * Socket错误码
 */
public enum SocketError {
	/**
	 * 连接异常
	 */
	CONNECTED_FIAILED, /**
	 * 发送数据异常
	 */
	 SEND_FAILED, /**
	 * 接受数据异常
	 */
	 RECEIIVE_FAILED;
}
