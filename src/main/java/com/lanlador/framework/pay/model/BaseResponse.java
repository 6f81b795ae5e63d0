/*
 * Base of the response classes, holding a success flag, a numeric code and a message. The fields
 * are public and also have accessors, so callers may use either route.
 */
package com.lanlador.framework.pay.model;

import java.io.Serializable;

/**
 * 所有响应数据类的基类，包含了返回成功与否的标记
 */
public class BaseResponse implements Serializable {

	private static final long serialVersionUID = 5872106612645698155L;
	/**
	 * Several subclasses override setSuccess and isSuccess to use a private flag of their own. For
	 * those, a value set through the setter never reaches this field, which keeps its default
	 * false.
	 */
	public boolean success;
	public int code;
	public String msg;

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public boolean isSuccess() {
		return this.success;
	}

	public int getCode() {
		return this.code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return this.msg;
	}

}
