/*
 * Abstract base for an outgoing command: subclasses supply its code, length and retry and
 * broadcast flags, while the channel and data bytes are fixed at construction.
 */
package com.renvatec;

import com.pos.transport.Channel;

/**
 * 由Exchange创建，携带Transport和待发送的数据
 *
 */
public abstract class Command
{
	public abstract byte getCode();

	public abstract boolean isRetryable();

	public abstract boolean isBroadcast();

	public abstract int getLength();

	private Channel transport;
	private byte[] data;

	public Channel getTransport()
	{
		return transport;
	}

	public byte[] getData()
	{
		return data;
	}

	public Command(Channel transport, byte[] data)
	{
		this.transport = transport;
		this.data = data;
	}

}
