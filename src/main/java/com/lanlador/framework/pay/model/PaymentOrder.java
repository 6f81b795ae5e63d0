/*
 * Describes a payment order on a response, with amount, cent, fee, business code and name, order
 * and trade numbers, merchant id, creation time, status value and message, summary, memo and pay
 * channel. Every field is a string with no parsing or checks.
 */
package com.lanlador.framework.pay.model;

public class PaymentOrder extends BaseResponse {

	/**
	 * Explicit no-argument constructor. The field initializers still run, so a new order starts
	 * with every string empty.
	 */
	public PaymentOrder() {
	}

	private static final long serialVersionUID = -5963363236721019247L;
	/**
	 * Each field starts as "", so a getter returns "" rather than null until its setter runs.
	 * Setters store whatever they receive, including null, so that guarantee lasts only until a
	 * caller passes null.
	 */
	private String amount = "", cent = "", biz_code = "", biz_name = "", ext_order_no = "", trade_no = "",
			merchant_id = "", gmt_create = "", status_value = "", status_msg = "", summary = "", memo = "",
			pay_channel = "",fee = "";

	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * The fee is kept as given; getFee returns it unchanged, with no link to amount.
	 */
	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getAmount() {
		return amount;
	}

	public void setCent(String cent) {
		this.cent = cent;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getBizCode() {
		return biz_code;
	}

	public void setBizCode(String biz_code) {
		this.biz_code = biz_code;
	}

	public void setPayChannel(String pay_channel) {
		this.pay_channel = pay_channel;
	}

	public String getBizName() {
		return biz_name;
	}

	public void setBizName(String biz_name) {
		this.biz_name = biz_name;
	}

	public String getTradeNo() {
		return trade_no;
	}

	public void setExtOrderNo(String ext_order_no) {
		this.ext_order_no = ext_order_no;
	}

	public String getGmtCreate() {
		return gmt_create;
	}

	public void setTradeNo(String trade_no) {
		this.trade_no = trade_no;
	}

	public String getStatusValue() {
		return status_value;
	}

	public void setGmtCreate(String gmt_create) {
		this.gmt_create = gmt_create;
	}

	public String getStatusMsg() {
		return status_msg;
	}

	public void setStatusValue(String status_value) {
		this.status_value = status_value;
	}

	public String getSummary() {
		return summary;
	}

	public void setStatusMsg(String status_msg) {
		this.status_msg = status_msg;
	}

	/**
	 * Returns "" if setFee was never called.
	 */
	public String getFee() {
		return fee;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
