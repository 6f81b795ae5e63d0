package com.lanlador.framework.pay.core;

/**
 * 支付流程的全局配置和标志
 */
public class PayConfig {

	/** 选中的刷卡器类型 */
	public static int deviceType = 0;

	/** 支付事由 */
	public static String[] reasons = new String[] { "货款", "服务费", "借款", "还款", "其他" };

	/** 当前充值/缴费类型 */
	public static RechargeType rechargeType = RechargeType.TYPE_NONE;

	/** 查询失败后进入结果页, 结果页返回时需刷新 */
	public static boolean needRefresh = false;

	/** 交易结果未知时进入结果页而不只是提示 */
	public static boolean tradeError = false;

	/** 结果页隐藏返回按钮 */
	public static boolean hideBackButton = false;

	/** 还款单不留存 */
	public static boolean unStayRepayBill = false;

	/** 功能码, 十位为3时刷卡后先进入签名 */
	public static int functionCode = 0;

	/** 手机号归属地查询地址前缀, AppEnv.init按客户端网页地址设置 */
	public static String baseUrl = "";
}
