/*
 * Reports only success or failure. It keeps its own flag rather than the inherited public success
 * field.
 */
package com.lanlador.framework.pay.model;

public class SuccessResult extends BaseResponse {

	private boolean isSuccess;
	private static final long serialVersionUID = 1L;

	@Override
	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	@Override
	public boolean isSuccess() {
		return isSuccess;
	}
}
