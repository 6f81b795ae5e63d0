package com.lanlador.framework.pay.core;

/**
 * 行程类型: 单程, 往返
 */
public enum OrderMode {
	/**
	 * The constants carry no values, only their names and their order.
	 */
	SINGLE, DOUBLE
}
