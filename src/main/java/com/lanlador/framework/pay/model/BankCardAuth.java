/*
 * Carries bank card authentication data as strings: issuing bank, card holder, card number,
 * personal id number and an authentication URL. Each value has a camel-case setter and getter over
 * a snake-case field.
 */
package com.lanlador.framework.pay.model;

public class BankCardAuth  extends BaseResponse {
	
	/**
	 * Fixed at 1L. Java serialization keys on the snake-case field names, so renaming a field
	 * changes the serialized form even though the accessors keep their names.
	 */
	private static final long serialVersionUID = 1L;
	
	private String open_bank;
	private String card_holder;
	private String card_num;
	private String people_id;
	private String authentication_url;
	
	public void setAuthenticationUrl(String authentication_url) {
		this.authentication_url = authentication_url;
	}

	public String getAuthenticationUrl() {
		return authentication_url;
	}

	public void setOpenBank(String open_bank) {
		this.open_bank = open_bank;
	}

	public String getOpenBank() {
		return open_bank;
	}

	public void setCardHolder(String card_holder) {
		this.card_holder = card_holder;
	}

	public String getCardHolder() {
		return card_holder;
	}

	public void setCardNum(String card_num) {
		this.card_num = card_num;
	}

	public String getCardNum() {
		return card_num;
	}

	public void setPeopleId(String people_id) {
		this.people_id = people_id;
	}

	public String getPeopleId() {
		return people_id;
	}

}
