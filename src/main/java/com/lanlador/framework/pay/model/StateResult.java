/*
 * Pairs an int state code with a state name, set separately. The code defaults to 0 and the name
 * to null until set.
 */
package com.lanlador.framework.pay.model;

public class StateResult extends BaseResponse {

	private static final long serialVersionUID = -2272128207440144362L;
	private int stateCode;
	private String stateName;

	public void setStateCode(int code) {
		this.stateCode = code;
	}

	public void setStateName(String name) {
		this.stateName = name;
	}

	public int getStateCode() {
		return this.stateCode;
	}

}
