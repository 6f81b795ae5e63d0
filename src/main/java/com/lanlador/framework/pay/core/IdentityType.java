package com.lanlador.framework.pay.core;

/**
 * 认证类型: 实名认证, 商户认证
 */
public enum IdentityType {
	/**
	 * The constants carry no values, only their names and their order.
	 */
	TYPE_REAL_IDENTITY, TYPE_MERCHANT
}
