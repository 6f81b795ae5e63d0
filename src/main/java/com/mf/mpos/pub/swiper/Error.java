/*
 * Defines the outcome codes of a card-reading operation, with Chinese comments and display text.
 * Two static helpers turn lower-level CommEnum codes into these values. COMMRET maps a
 * communication result, and SWIPECARDTYPE can override a result already chosen.
 */
package com.mf.mpos.pub.swiper;

import com.mf.mpos.pub.CommEnum;

public enum Error {
	NOERROR, // 成功
	USERCACEL, // 用户取消
	FORCEIC, // 强制IC卡
	TIMEOVER, // 用卡超时

	FAIL, // 交易失败
	OTHERERR, // 其他错误
	CONNFAIL, // 连接失败
	CONNDISCONNECT, // 设备未连接
	COMMTIMEOUT; //通讯超时
	
	
	/**
	 * Maps the five known communication codes to matching values; any other code gives OTHERERR. A
	 * null argument throws in the switch.
	 */
	public static Error COMMRET(CommEnum.COMMRET error) {
		Error outError = OTHERERR;
		switch (error) {
		case NOERROR:
			outError = NOERROR;
			break;
		case TIMEOUT:
			outError = COMMTIMEOUT;
			break;
		case CONNFAIL:
			outError = CONNFAIL;
			break;
		case CONNDISCONNECT:
			outError = CONNDISCONNECT;
			break;
		case CANCEL:
			outError = USERCACEL;
			break;
		}
		return outError;
	}
	
	/**
	 * Returns outError unchanged unless the card type is USERCACEL, FORCEIC or TIMEOVER, which
	 * replace it.
	 */
	public static Error SWIPECARDTYPE(Error outError, CommEnum.SWIPECARDTYPE error) {

		switch (error) {
		case USERCACEL:
			outError = USERCACEL;
			break;
		case FORCEIC: 
			outError = FORCEIC;
			break;
		case TIMEOVER:
			outError = TIMEOVER;
			break;
		}
		return outError;
	}

	/**
	 * OTHERERR has no label here, so it falls through to its enum name.
	 */
	public String toDisplayName() {
		return this == NOERROR ? "成功" : this == USERCACEL ? "用户取消"
				: this == FORCEIC ? "强制IC卡" : this == TIMEOVER ? "用卡超时"
						: this == FAIL ? "交易失败"
								: this == FAIL ? "交易失败"
										: this == CONNFAIL ? "设备连接失败"
												: this == CONNDISCONNECT ? "设备未连接"
														: this == COMMTIMEOUT ? "通讯超时"
																: name();
	}
}
