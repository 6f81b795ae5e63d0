/*
 * One bill line with amount, cent, key, account holder name and bill date. All are held as
 * strings, so any arithmetic or date handling must parse them first.
 */
package com.lanlador.framework.pay.model;

public class BillInfo extends BaseResponse {

	private static final long serialVersionUID = -3187589120022693152L;
	/**
	 * amount and cent are separate strings; setting one does not adjust the other.
	 */
	private String amount;
	private String cent;
	private String bill_key;
	private String bill_user_name;
	private String bill_date; 

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBillKey() {
		return bill_key;
	}

	public void setCent(String cent) {
		this.cent = cent;
	}

	public String getBillUserName() {
		return bill_user_name;
	}

	public void setBillKey(String bill_key) {
		this.bill_key = bill_key;
	}

	public String getBillDate() {
		return bill_date;
	}

	public void setBillUserName(String bill_user_name) {  //户主名
		this.bill_user_name = bill_user_name;
	}

	public void setBillDate(String bill_date) {  //账单日期
		this.bill_date = bill_date;
	}

}
