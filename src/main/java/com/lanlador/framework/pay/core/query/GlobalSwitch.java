package com.lanlador.framework.pay.core.query;

/**
 * 位置微服务总开关，为false的情况下，一律返回已授权
 * 
 */
public class GlobalSwitch {
	/**
	 * 默认为false，不做位置校验
	 */
	static public boolean enabled = false;

}
