/*
 * Builds a fixed TLV request from field defaults. buildRequest writes the authorized amount,
 * transaction type, a config flag, a response tag list, BF71, a two-byte timeout and a DF72 status
 * flag, one after another, into a scratch buffer, then returns only the filled part.
 */
package com.pay.emv.tlv;

import com.pay.sdk.device.util.ClsUtils;
import com.pay.sdk.device.util.HexUtil;

public class OnlineResponseBuilder
{
	private final String tagAuth = "9F02";
	private final String tagTransType = "9C";
	private final String tagTradeFlag = "DF7C";
	private final String tagRespTags = "DF35";
	private final String tagBf71 = "BF71";
	private final String tagBf72 = "BF72";
	private final String tagDf72 = "DF72";
	
	private String authAmount = "000000000001";
	private int transType = 0x00;
	private int cfgFlag = 0x0B;
	private byte[] respondTagList = {(byte)0x9F, (byte)0x79};
	private int bf71Value = 0x00;
	private int timeoutSeconds = 60;
	/**
	 * Has no initializer, so it stays at the int default 0, and that is the value DF72 carries.
	 */
	private int statusFlag;
	
	/**
	 * Each element moves len forward by its tag size plus one length byte plus its value size; the
	 * 1024-byte scratch buffer caps the total, and running past it throws.
	 */
	public byte[] buildRequest()
	{
		int len = 0;
		//取得大封包的字节数组
		byte[] bData = new byte[1024];
		
		byte[] tmpB = HexUtil.hexToBytes(tagAuth);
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
		//Transaction Type
		tmpB = HexUtil.hexToBytes(tagTransType);
		//构造tag
		System.arraycopy(tmpB, 0, bData, len, tmpB.length);
		len += tmpB.length;
		//构造长度
		bData[len] = 0x01;
		len += 1;
		//构造值
		bData[len] = (byte)transType;
		len += 1;
		//Config Tag
		tmpB = HexUtil.hexToBytes(tagTradeFlag);
		//构造tag
		System.arraycopy(tmpB, 0, bData, len, tmpB.length);
		len += tmpB.length;
		//构造长度
		bData[len] = 0x01;
		len += 1;
		//构造值
		bData[len] = (byte)cfgFlag;
		len += 1;
		//Respond Tag List
		System.out.println("respondTagList:"+HexUtil.bytesToHex(respondTagList));
		// The response tag list is encoded by ClsUtils with its byte count passed in, so it is
		// copied as one finished element instead of being written as tag, length and value one by
		// one.
		tmpB = ClsUtils.buildTlvWithLength(tagRespTags, respondTagList.length, respondTagList);
		//构造tag
		System.arraycopy(tmpB, 0, bData, len, tmpB.length);
		len += tmpB.length;		
		//BF71, one byte
		tmpB = HexUtil.hexToBytes(tagBf71);
		//构造tag
		System.arraycopy(tmpB, 0, bData, len, tmpB.length);
		len += tmpB.length;
		//构造长度
		bData[len] = 0x01;
		len += 1;
		//构造值
		bData[len] = (byte)bf71Value;
		len += 1;
		//BF72, two-byte timeout
		tmpB = HexUtil.hexToBytes(tagBf72);	
		// Only the low 16 bits of timeoutSeconds survive the short cast; the default 60 fills the
		// two value bytes.
		byte[] bTimeOut = HexUtil.shortToBytes((short)timeoutSeconds);
		//构造tag
		System.arraycopy(tmpB, 0, bData, len, tmpB.length);
		len += tmpB.length;
		//构造长度
		bData[len] = 0x02;
		len += 1;
		//构造值
		bData[len] = bTimeOut[0];
		len += 1;
		bData[len] = bTimeOut[1];
		len += 1;		
		//DF72, status flag
		tmpB = HexUtil.hexToBytes(tagDf72);	
		//构造tag
		System.arraycopy(tmpB, 0, bData, len, tmpB.length);
		len += tmpB.length;
		//构造长度
		bData[len] = 0x01;
		len += 1;
		//构造值
		bData[len] = (byte)statusFlag;
		len += 1;
		
		// Trimming to len drops the unused tail of the scratch buffer.
		byte[] bReturn = new byte[len];
		System.arraycopy(bData, 0, bReturn, 0, len);
		
		return bReturn;
	}

}
