/*
 * Connect result: link state, error text and the audio bps base value.
 */
package com.mf.mpos.pub.result;

public class ConnectPosResult extends CommResult {
	public boolean bConnected;
	public String errmsg;
	public int audioBpsBase;
}
