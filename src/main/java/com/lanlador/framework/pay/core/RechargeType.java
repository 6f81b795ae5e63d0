package com.lanlador.framework.pay.core;

/**
 * 充值/缴费类型
 */
public enum RechargeType {
	/**
	 * TYPE_NONE is the value PayConfig.rechargeType starts with.
	 */
	TYPE_NONE, TYPE_ACCOUNT_RECHARGE, TYPE_XUESHENGFU, TYPE_SANSHENG, TYPE_NONGHUIWANJIA, TYPE_MAILUOKAFEI
}
