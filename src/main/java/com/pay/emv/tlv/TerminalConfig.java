/*
 * Builds a TLV packet of six elements: authorized amount, other amount, transaction type and three
 * one-byte config flags. Setters may change some of these fields before buildPacket is called.
 * buildPacket writes each tag, length and value in order into a scratch buffer and returns only
 * the filled part.
 */
package com.pay.emv.tlv;

import com.pay.sdk.device.util.HexUtil;

public class TerminalConfig
{
	private final String authAmountTag = "9F02";
	private final String otherAmountTag = "9F03";
	private final String transTypeTag = "9C";
	private final String configTag1 = "DF7C";
	private final String configTag2 = "DF71";
	private final String configTag3 = "DF72";
	
	private String authAmount = "000000000001";
	private String otherAmount = "000000000000";
	private int transType = 0x00;
	private int cfgFlag1 = 0x01;
	private int cfgFlag2 = 0x01;
	/**
	 * cfgFlag3 has no setter, so DF72 always carries 0.
	 */
	private int cfgFlag3 = 0x00;
	
	public void setTransType(int TransType)
	{
		this.transType = TransType;
	}
	
	/**
	 * The amount is a hex string that is decoded only when buildPacket runs; its decoded byte
	 * count becomes the 9F02 length byte.
	 */
	public void setAuthAmount(String AuthAmount)
	{
		this.authAmount = AuthAmount;
	}
	
	/**
	 * At two hex digits per byte the defaults give 33 bytes: 9 for each amount, 3 for 9C, and 4
	 * for each flag with a two-byte tag.
	 */
	public byte[] buildPacket()
	{
		int len = 0;
		//取得大封包的字节数组
		byte[] bData = new byte[1024];
		
		byte[] tmpB = HexUtil.hexToBytes(authAmountTag);
		byte[] tmpBData = HexUtil.hexToBytes(authAmount);
		//构造tag
		System.arraycopy(tmpB, 0, bData, len, tmpB.length);
		len += tmpB.length;
		//构造长度
		bData[len] = (byte)tmpBData.length;
		len += 1;
		//构造值
		System.arraycopy(tmpBData, 0, bData, len, tmpBData.length);
		len += tmpBData.length;
		//Other Amount
		tmpB = HexUtil.hexToBytes(otherAmountTag);
		tmpBData = HexUtil.hexToBytes(otherAmount);
		//构造tag
		System.arraycopy(tmpB, 0, bData, len, tmpB.length);
		len += tmpB.length;
		//构造长度
		bData[len] = (byte)tmpBData.length;
		len += 1;
		//构造值
		System.arraycopy(tmpBData, 0, bData, len, tmpBData.length);
		len += tmpBData.length;
		//Transaction Type
		tmpB = HexUtil.hexToBytes(transTypeTag);
		//构造tag
		System.arraycopy(tmpB, 0, bData, len, tmpB.length);
		len += tmpB.length;
		//构造长度
		bData[len] = 0x01;
		len += 1;
		//构造值
		bData[len] = (byte)transType;
		len += 1;
		//Config Tag 1
		tmpB = HexUtil.hexToBytes(configTag1);
		//构造tag
		System.arraycopy(tmpB, 0, bData, len, tmpB.length);
		len += tmpB.length;
		//构造长度
		bData[len] = 0x01;
		len += 1;
		//构造值
		bData[len] = (byte)cfgFlag1;
		len += 1;
		//Config Tag 2
		tmpB = HexUtil.hexToBytes(configTag2);
		//构造tag
		System.arraycopy(tmpB, 0, bData, len, tmpB.length);
		len += tmpB.length;
		//构造长度
		bData[len] = 0x01;
		len += 1;
		//构造值
		bData[len] = (byte)cfgFlag2;
		len += 1;
		//Config Tag 3
		tmpB = HexUtil.hexToBytes(configTag3);
		//构造tag
		System.arraycopy(tmpB, 0, bData, len, tmpB.length);
		len += tmpB.length;
		//构造长度
		bData[len] = 0x01;
		len += 1;
		//构造值
		bData[len] = (byte)cfgFlag3;
		len += 1;
		
		byte[] bReturn = new byte[len];
		System.arraycopy(bData, 0, bReturn, 0, len);
		
		return bReturn;
	}

	public void setCfgFlag1(int cfgFlag1) {
		this.cfgFlag1 = cfgFlag1;
	}

	public void setCfgFlag2(int cfgFlag2) {
		this.cfgFlag2 = cfgFlag2;
	}

}
