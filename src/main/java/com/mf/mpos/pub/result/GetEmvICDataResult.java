/*
 * Chip card fields, each named after the EMV tag it holds.
 */
package com.mf.mpos.pub.result;

public class GetEmvICDataResult extends CommResult {
	public byte[] PANSN_5F34;
	public byte[] PAN_5A;
	public byte[] TRACK2EQUDATA_57;
	public byte[] APPEXPIREDATE_5F24;
}
