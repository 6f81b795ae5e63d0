/*
 * Serializable contact with name, code, telephone and address. As a NamedItem it displays its
 * name; getDisplayName and getName read the same field, so setName changes both.
 */
package com.lanlador.framework.pay.model;

import java.io.Serializable;

public class ContactInfo implements NamedItem, Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String code;
	private String tel;
	private String address;

	public String getName() {
		return name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	@Override
	public String getDisplayName() {
		return this.name;
	}

}
