/*
 * Holds a text value and a string array that are set separately; neither is derived from the
 * other.
 */
package com.lanlador.framework.pay.model;

public class CsInfo extends BaseResponse {

	private static final long serialVersionUID = -5678550967363973284L;
	private String csTstr;
	/**
	 * getCsArray returns this same array, so writing to its elements changes the stored value.
	 */
	private String[] csT;

	/**
	 * @param csTstr
	 *            the csTstr to set
	 */
	public void setCsTstr(String csTstr) {
		this.csTstr = csTstr;
	}

	public void setCsArray(String[] csArray) {
		this.csT = csArray;
	}

	public String[] getCsArray() {
		return this.csT;
	}


}
