/*
 * Order outcome with trade number, business code, external order number, amount and cent, real-pay
 * amount and cent, and an int status with its message. The amounts are strings, so callers must
 * parse them for arithmetic.
 */
package com.lanlador.framework.pay.model;

public class OrderResult extends BaseResponse {

	private static final long serialVersionUID = -6701550303704122849L;
	private String trade_no;   //交易流水
	private String biz_code; 
	private String ext_order_no;
	private String amount;
	private String cent;
	private String realPay_Amount;   //实付金额
	private String realPay_cent;
	/**
	 * status is an int while status_msg holds its text. setStatus and setStatusMsg are separate
	 * calls, so nothing keeps the two in step.
	 */
	private int status;
	private String status_msg;
	public String getTradeNo() {
		return trade_no;
	}
	public void setStatus(int status2) {
		this.status = status2;
		
	}
	public void setTradeNo(String tradeNo) {
		this.trade_no = tradeNo;
		
	}
	public void setBizCode(String biz_code) {
		this.biz_code = biz_code;
		
	}
	public void setExtOrderNo(String extOrderNo) {
		this.ext_order_no = extOrderNo;
		
	}
	public void setAmount(String amount) {
		this.amount = amount;
		
	}
	public void setCent(String cent) {
		this.cent = cent;
		
	}
	public void setStatusMsg(String statusMsg) {
		this.status_msg = statusMsg;
		
	}
	
	

}
