/*
 * A bank card record with number, card name, holder, id and a selection flag. MemberInfo.copyFrom
 * creates one when needed and fills its holder, card name and number from a CashInfo.
 */
package com.lanlador.framework.pay.model;

public class BankCard extends BaseResponse {

	private static final long serialVersionUID = 1L;
	private String cardNumber; // 卡号
	/**
	 * When MemberInfo.copyFrom fills this card, cardname receives the CashInfo bank name.
	 */
	private String cardname;
	private String cardholder; // 持卡人
	private int id;
	private String addressCard;
	/**
	 * Starts false and changes only through setSelect; nothing here relates it to other cards.
	 */
	private boolean isSelect;

	public String getCardname() {
		return cardname;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setCardname(String cardname) {
		this.cardname = cardname;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getCardholder() {
		return cardholder;
	}

	public void setCardholder(String cardholder) {
		this.cardholder = cardholder;
	}

	public int getId() {
		return id;
	}

	public boolean isSelect() {
		return isSelect;
	}

}
