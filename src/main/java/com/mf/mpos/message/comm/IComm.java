package com.mf.mpos.message.comm;

import android.content.Context;

/**
 * One transport under MessageComm (audio jack or Bluetooth): a byte pipe to the reader.
 */
public interface IComm {

	public void init(Context context);

	public boolean isConnected();

	/** Bytes that can be read now without blocking. */
	public int available();

	/** Drops whatever is waiting to be read. */
	public void clear();

	/**
	 * Returns true when the link is up on return. CommBluetooth reads the reader address from
	 * connectinfo through ModelConnectInfo.connectparse.
	 */
	public boolean connect(String connectinfo);

	/** Returns the number of bytes sent. */
	public int send(byte[] src, int offset, int count);

	/** Reads at most count bytes that are already there; never blocks. */
	public int recv(byte[] dst, int offset, int count);

	public void disconnect();

	public void destory();
}
