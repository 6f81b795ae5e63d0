/*
 * Describes one remittance entry: id, card number, phone and id card, two name/phone pairs,
 * branch, swap amount, handling fare, terminal number and a selection flag. Values enter through
 * setters and come back as stored.
 */
package com.lanlador.framework.pay.model;

public class RemitInfo extends BaseResponse {

	private int id;
	private static final long serialVersionUID = 1L;

	/**
	 * Card, phone and id numbers are strings, which keeps leading zeros and any letters intact.
	 */
	private String cardNumber;
	private String tel;
	private String idCard;
	/**
	 * shoukname and fkname, with tel and fktel, form two name/phone pairs that are set and read
	 * independently.
	 */
	private String shoukname;
	private String fkname;
	private String fktel;
	private String branch;
	/**
	 * Float amounts hold decimals only approximately, so exact-cent comparisons on this value can
	 * differ.
	 */
	private float swapMoney;
	private float handlingfare;
	private String termNumber;
	/**
	 * False until setSelect is called.
	 */
	private boolean isSelect;
	
	
	
	public void setSwapMoney(float swapMoney) {
		this.swapMoney = swapMoney;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setFkname(String fkname) {
		this.fkname = fkname;
	}

	public String getFkname() {
		return fkname;
	}
	public void setFktel(String fktel) {
		this.fktel = fktel;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getFktel() {
		return fktel;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public int getId() {
		return id;
	}

	public void setShoukname(String shoukname) {
		this.shoukname = shoukname;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getShoukname() {
		return shoukname;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public float getSwapMoney() {
		return swapMoney;
	}

	public String getTel() {
		return tel;
	}

	public String getBranch() {
		return branch;
	}
}
