/*
 * Traveller record with name, identity number, telephone, email, passenger type, id, document type
 * and a selection flag. All of these are set and read through plain accessors with no validation.
 */
package com.lanlador.framework.pay.model;

public class Passenger extends BaseResponse {

	private String name;
	private String identity;
	private String tel;
	private String email;
	private int passengerType;
	private int id;
	/**
	 * The document type is an int code. setIDtype assigns it without "this." because its parameter
	 * is named iDtype and so does not shadow the field.
	 */
	private int IDtype; // 证件类型
	/**
	 * Starts false; setSelect and isSelect are the only ways to change or read it.
	 */
	private boolean isSelect;

	public int getIDtype() {
		return IDtype;
	}

	public void setIDtype(int iDtype) {
		IDtype = iDtype;
	}

	public void setTel(String x) {
		this.tel = x;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getTel() {
		return this.tel;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return this.id;
	}

	public void setPassengerType(int passengerType) {
		this.passengerType = passengerType;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public String getName() {
		return this.name;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIdentity() {
		return this.identity;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public String getEmail() {
		return this.email;
	}

	public int getPassengerType() {
		return this.passengerType;
	}
}
