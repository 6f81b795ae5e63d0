/*
 * Holds the main code, sub code and message of one query result in a single object, so callers
 * pass that object instead of three separate values.
 */
package com.lanlador.framework.pay.core.query;

/**
 * 位置微服务返回结果的聚合，免于大量字段的层层传递
 * 
 * 
 */
public class Result {
	private int code;
	private int subCode;
	private String message;
	/**
	 * Leaves code and subCode at 0 and message null until the setters are called.
	 */
	public Result(){}

	/**
	 * 服务返回的主错误码，0表示成功，1表示失败
	 * @return
	 */
	public int getCode() {
		return code;
	}

	
	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 错误详细代码，当主错误码不为0时此字段有效
	 * @return
	 */
	public int getSubCode() {
		return subCode;
	}

	
	public void setSubCode(int subCode) {
		this.subCode = subCode;
	}

	
	public String getMessage() {
		return message;
	}
}
