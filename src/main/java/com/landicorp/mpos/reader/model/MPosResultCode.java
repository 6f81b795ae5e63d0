package com.landicorp.mpos.reader.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Descriptions of the reader's result codes: the SDK's own codes and the status words (SW1 SW2)
 * that the reader answers with.
 */
public class MPosResultCode {
	private static final Map<Integer, String> DESCRIPTIONS = new HashMap<Integer, String>();

	static {
		// The small codes are the SDK's own; 0x6A82 and up are SW1 SW2 status words, with 0x9000
		// for success.
		DESCRIPTIONS.put(0x01, "参数错误");
		DESCRIPTIONS.put(0x02, "厂商代码错");
		DESCRIPTIONS.put(0x03, "通讯超时");
		DESCRIPTIONS.put(0x10, "设备未连接");
		DESCRIPTIONS.put(0x12, "数据发送失败");
		DESCRIPTIONS.put(0x13, "数据解析错误");
		DESCRIPTIONS.put(0x15, "IC卡交易失败");
		DESCRIPTIONS.put(0x16, "指令执行异常");
		// -5 and 0x8E11 share one description, so branch on the code, not the text.
		DESCRIPTIONS.put(-5, "交易已取消");
		DESCRIPTIONS.put(0x6A82, "文件未找到");
		DESCRIPTIONS.put(0x6D00, "不支持的指令");
		DESCRIPTIONS.put(0x8E01, "请刷卡");
		DESCRIPTIONS.put(0x8E03, "用户未输入密码");
		DESCRIPTIONS.put(0x8E08, "用户操作超时");
		DESCRIPTIONS.put(0x8E09, "用户取消操作");
		DESCRIPTIONS.put(0x8E11, "交易已取消");
		DESCRIPTIONS.put(0x9000, "成功");
	}

	public static String getDescription(int code) {
		String description = DESCRIPTIONS.get(code);
		// Codes not in the table show in hex, e.g. 0x1234 gives 未知错误(1234), and -5 gives
		// 未知错误(fffffffb).
		return description != null ? description : "未知错误(" + Integer.toHexString(code) + ")";
	}
}
