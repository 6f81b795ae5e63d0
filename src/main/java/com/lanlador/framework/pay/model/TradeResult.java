/*
 * Carries a trade number and a success flag of its own.
 */
package com.lanlador.framework.pay.model;

public class TradeResult extends BaseResponse {

	private static final long serialVersionUID = 1L;
	private boolean isSuccess;

	private String trade_no;

	public void setTradeNo(String trade_no) {
		this.trade_no = trade_no;
	}

	/**
	 * The value goes to this class's private isSuccess field, so the inherited public success
	 * field keeps its default.
	 */
	@Override
	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getTradeNo() {
		return trade_no;
	}

	@Override
	public boolean isSuccess() {
		return isSuccess;
	}
}
