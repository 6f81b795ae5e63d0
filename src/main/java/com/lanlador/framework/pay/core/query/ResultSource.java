package com.lanlador.framework.pay.core.query;

/**
 * 对任意查询的抽象
 * 
 * 
 */
public interface ResultSource {
	/**
	 * 返回查询结果
	 * @return
	 */
	Result getResult();

}
