/*
 * Describes one trade record with account, amount, cent, trade number, creation time, type message
 * and summary as strings, plus an int trade type.
 */
package com.lanlador.framework.pay.model;

public class TradeDetail extends BaseResponse {

	private static final long serialVersionUID = 5994553935750331316L;
	/**
	 * Each string starts as "", so getAmount, getGmtCreate and getSummary return "" instead of
	 * null until set. A setter passed null breaks that.
	 */
	private String account = "", amount = "", cent = "", trade_no = "", gmt_create = "",trade_type_msg = "",summary = "";
	/**
	 * An int code that defaults to 0 until setTradeType runs. trade_type_msg is a separate string,
	 * not derived from this code.
	 */
	private int trade_type;

	public String getAmount() {
		return amount;
	}

	public void setTradeType(int trade_type) {
		this.trade_type = trade_type;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getGmtCreate() {
		return gmt_create;
	}

	public void setCent(String cent) {
		this.cent = cent;
	}

	public int getTradeType() {
		return trade_type;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getSummary() {
		return summary;
	}

	public void setTradeNo(String trade_no) {
		this.trade_no = trade_no;
	}

	public void setGmtCreate(String gmt_create) {
		this.gmt_create = gmt_create;
	}

	public void setTradeTypeMsg(String trade_type_msg) {
		this.trade_type_msg = trade_type_msg;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
