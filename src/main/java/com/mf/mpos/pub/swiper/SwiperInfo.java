/*
 * Holds the result of one card read as public fields that the reader fills in. toString formats
 * them as labelled Chinese lines.
 */
package com.mf.mpos.pub.swiper;

import com.mf.mpos.util.Misc;

public class SwiperInfo {

	// 结果
	public Error result;
	// 是否为IC卡
	public boolean isIcCard;
	// 是否FALLBACK
	public boolean isFallBack;
	// 帐号
	public String sPan;
	// 卡有效期
	public String sExpData;
	// 服务代码
	public String serviceCode;
	// 二磁道长度
	public int track2Len;
	// 二磁道信息
	public String sTrack2;
	// 三磁道长度
	public int track3Len;
	// 三磁道信息
	public String sTrack3;

	// 卡片序列号
	public String pansn;
	/**
	 * Length passed together with tlvData to Misc.hex2asc when the IC card data is printed.
	 */
	public int nDatalen;
	// IC卡数据
	public byte[] tlvData;

	// 随机数
	public byte[] randomdata;

	@Override
	public String toString() {
		// result must be set before calling, because toDisplayName is called on it and a null
		// result throws.
		String strResult = "结果:" + result.toDisplayName() + "\n";
		strResult += "是否IC卡:" + (isIcCard ? "是" : "否") + "\n";
		strResult += "是否FallBack:" + (isFallBack ? "是" : "否") + "\n";
		strResult += "主账号:" + sPan + "\n";
		strResult += "卡有效期:" + sExpData + "\n";
		strResult += "服务代码:" + serviceCode + "\n";
		strResult += "二磁道长度:" + track2Len + "\n";
		strResult += "磁道二信息:" + sTrack2 + "\n";
		strResult += "三磁道长度:" + track3Len + "\n";
		strResult += "磁道三信息:" + sTrack3 + "\n";
		strResult += "数据随机数:" + Misc.hex2asc(randomdata) + "\n";
		strResult += "卡片序列号:" + pansn + "\n";
		strResult += "IC卡数据:" + Misc.hex2asc(tlvData, nDatalen, 0) + "\n";
		return strResult;
	}
}
