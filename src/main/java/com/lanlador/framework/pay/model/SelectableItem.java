/*
 * Represents a named, coded entry that can be marked selected. As a NamedItem, it shows its name
 * as its display text.
 */
package com.lanlador.framework.pay.model;

import java.io.Serializable;

public class SelectableItem implements NamedItem, Serializable {

	private static final long serialVersionUID = 1L;

	private int code;
	private String name;
	private boolean isSelect;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getName() {
		return name;
	}

	public boolean isSelect() {
		return isSelect;
	}

	/**
	 * Returns the same value as getName, so an unset name gives a null display text.
	 */
	@Override
	public String getDisplayName() {
		return name;
	}

}
