/*
 * EMV data result: TLV bytes with their length, random bytes and card fields.
 */
package com.mf.mpos.pub.result;

public class GetEmvDataResult extends CommResult {
	public byte[] tlvData;
	public int nDatalen;
	public byte[] randomdata;
	public String pansn;
	public String pan;
	public String expiredate;
	public String track2;
}
