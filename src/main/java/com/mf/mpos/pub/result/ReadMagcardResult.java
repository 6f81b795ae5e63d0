/*
 * Holds magnetic stripe data read from the card: PAN, expiry date, service code, track 2 and track
 * 3 text with their lengths, random data, the PAN mask used and a read flag.
 */
package com.mf.mpos.pub.result;

import com.mf.mpos.pub.CommEnum.PANMASK;

public class ReadMagcardResult extends CommResult {

	public String sPan;
	public String sExpData;
	public byte[] serviceCode = new byte[16];
	public String sTrack2;
	public int track2Len;
	public String sTrack3;
	public int track3Len;
	public byte[] randomdata;
 	public PANMASK panMask;
	public boolean readResult;
}
