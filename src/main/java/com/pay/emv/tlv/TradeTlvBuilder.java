/*
 * Builds TLV data for a trade in two forms. writeTags appends six base elements at a given offset:
 * the amounts, the transaction type and three one-byte flags. buildBasicTlv returns just those.
 * buildFullTlv adds BF71, a two-byte timeout, merchant and terminal identifiers, date and time,
 * each built through ClsUtils.buildTlv, and joins them all. Only terminalMode and authAmount have
 * setters; every other value comes from its field initializer.
 */
package com.pay.emv.tlv;

import com.pay.sdk.device.util.ClsUtils;
import com.pay.sdk.device.util.HexUtil;

public class TradeTlvBuilder
{
	private final String tagAuth = "9F02";
	private final String tagOther = "9F03";	
	private final String tagTransType = "9C";
	private final String tagTradeFlag = "DF7C";
	private final String tagDf71 = "DF71";
	private final String tagDf72 = "DF72";	
	
	private final String tagBf71 = "BF71";
	private final String tagBf72 = "BF72";	
	private final String tag9f41 = "9F41";
	private final String tag9a = "9A";
	private final String tag9f21 = "9F21";
	private final String tag9f4e = "9F4E";
	private final String tag9f16 = "9F16";		
	private final String tag9f1c = "9F1C";		
	
	private String authAmount = "000000000001";
	private String otherAmount = "000000000000";
	private int transType = 0x00;
    private int customTradeType = 0x01;
    private int terminalMode = 0x01;
    private int flagByte = 0x00;
    private int flagByte2 = 0x00;
    private int timeout = 60;
    
    private String merchantId = "00000000"; //9F41
    private String terminalDate = "150525"; //9A, last 6 characters are sent
    private String terminalTime = "120000"; //9F21
    private String merchantName = "ACMEPAY"; //9F4E
    private String merchantNumber = "000000000000000000000000000001"; //9F16
    private String terminalId="0000000000000000"; //9F1C
    
    /**
     * Starts writing at len and returns the offset just past its last byte, so a caller can keep
     * appending; with the defaults it adds 33 bytes, and the caller's buffer must have room for
     * them.
     */
    private int writeTags(byte[] bData, int len)
    {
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
		//Other Amount
		tmpB = HexUtil.hexToBytes(tagOther);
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
		System.out.println("customTradeType:"+customTradeType);
		bData[len] = (byte)customTradeType;
		len += 1;
		//DF71, terminal mode
		tmpB = HexUtil.hexToBytes(tagDf71);
		//构造tag
		System.arraycopy(tmpB, 0, bData, len, tmpB.length);
		len += tmpB.length;
		//构造长度
		bData[len] = 0x01;
		len += 1;
		//构造值
		bData[len] = (byte)terminalMode;
		len += 1;
		//DF72
		tmpB = HexUtil.hexToBytes(tagDf72);
		//构造tag
		System.arraycopy(tmpB, 0, bData, len, tmpB.length);
		len += tmpB.length;
		//构造长度
		bData[len] = 0x01;
		len += 1;
		//构造值
		bData[len] = (byte)flagByte;
		len += 1;	
		
		return len;
    }
    
	public void setTerminalMode(int terminalMode) {
		this.terminalMode = terminalMode;
	}
	
	public void setAuthAmount(String AuthAmount)
	{
		this.authAmount = AuthAmount;
	}
	
	/**
	 * Returns only the base elements, cut from the 1024-byte scratch buffer down to the length
	 * that writeTags reports.
	 */
	public byte[] buildBasicTlv()
	{
		byte[] bData = new byte[1024];
		int len = 0;
		len = writeTags(bData, len);
		byte[] bReturn = new byte[len];
		System.arraycopy(bData, 0, bReturn, 0, len);
		
		return bReturn;
	}
	
	/**
	 * Each extra element is built as its own array, and all of them are joined once in mergeBytes,
	 * so their order in that call is their order in the result.
	 */
	public byte[] buildFullTlv()
	{
		byte[] d1 = new byte[1024];
		int len = 0;
		len = writeTags(d1, len);
		
		byte[] t1 = new byte[len];
		System.arraycopy(d1, 0, t1, 0, len);
		
		//BF71
		byte[] t2 = new byte[1];
		t2[0] = (byte)flagByte2;
		// buildTlv replaces t2 with the encoded BF71 element that wraps the single flagByte2 byte.
		t2 = ClsUtils.buildTlv(tagBf71, t2);
		System.out.println("_BF71:"+HexUtil.bytesToHex(t2));
		
		//BF72
		byte[] tByte = HexUtil.shortToBytes((short)timeout);
		byte[] t3 = ClsUtils.buildTlv(tagBf72, tByte);
		System.out.println("_BF72:"+HexUtil.bytesToHex(t3));
		
		//9F41
		byte[] tByte4 = HexUtil.hexToBytes(merchantId);
		byte[] t4 = ClsUtils.buildTlv(tag9f41, tByte4);		
		System.out.println("_9F41:"+HexUtil.bytesToHex(t4));
		
		//9A
		int tInt = terminalDate.length();
		String tmpDate = terminalDate.substring(tInt-6, tInt);
		System.out.println("tmpDate:"+tmpDate);
		byte[] tByte5 = HexUtil.hexToBytes(tmpDate);
		byte[] t5 = ClsUtils.buildTlv(tag9a, tByte5);
		System.out.println("_9A:"+HexUtil.bytesToHex(t5));
		
		//9F21
		byte[] tByte6 = HexUtil.hexToBytes(terminalTime);
		byte[] t6 = ClsUtils.buildTlv(tag9f21, tByte6);				
		System.out.println("_9F21:"+HexUtil.bytesToHex(t6));
		
		//9F4E
		byte[] tByte7 = HexUtil.stringToBytes(merchantName);		
		byte[] t7 = ClsUtils.buildTlv(tag9f4e, tByte7);				
		System.out.println("_9F4E:"+HexUtil.bytesToHex(t7));
		
		//9F16
		byte[] tByte8 = HexUtil.stringToBytes(merchantNumber);		
		byte[] t8 = ClsUtils.buildTlv(tag9f16, tByte8);				
		System.out.println("_9F16:"+HexUtil.bytesToHex(t8));
		
		//9F1c
		byte[] tByte9 = HexUtil.stringToBytes(terminalId);		
		byte[] t9 = ClsUtils.buildTlv(tag9f1c, tByte9);		
		System.out.println("_9F1C:"+HexUtil.bytesToHex(t9));		

		// t1 holds the base elements, so the full result begins with the same bytes that
		// buildBasicTlv returns.
		byte[] mergeTlv = HexUtil.mergeBytes(t1,t2,t3,t4,t5,t6,t7,t8,t9);
		System.out.println("mergeTlv:"+HexUtil.bytesToHex(mergeTlv));
		
		return mergeTlv;
	}
}
