package com.landicorp.test.message;

/**
 * One event of a transport exchange, queued by the transport callbacks for the waiting caller:
 * -15 sent, -16 data received, 2 timeout, 3 error, 4 progress; data is what came with it.
 */
public class ExchangeMessage {
	public final int type;
	/**
	 * The fields are final, but the array is the caller's and its contents can still change.
	 */
	public final byte[] data;

	public ExchangeMessage(int type, byte[] data) {
		this.type = type;
		this.data = data;
	}
}
