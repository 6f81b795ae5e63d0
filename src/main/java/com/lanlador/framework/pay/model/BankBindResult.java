/*
 * A response that keeps its success flag in its own field, by overriding setSuccess and isSuccess
 * from BaseResponse.
 */
package com.lanlador.framework.pay.model;

public class BankBindResult extends BaseResponse {

	private boolean isSuccess;

	@Override
	public void setSuccess(boolean success) {
		this.isSuccess = success;
	}

	@Override
	public boolean isSuccess() {
		return this.isSuccess;
	}

}
