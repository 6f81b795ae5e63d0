/*
 * Holds a weekly notice, pairing an int week with its text. Both are set and read back unchanged.
 */
package com.lanlador.framework.pay.model;

public class WeekNotice extends BaseResponse {

	private static final long serialVersionUID = -8685422246597124959L;

	/**
	 * The week is not range-checked here. It stays 0 until setWeek is called.
	 */
	private int week;
	private String context;

	public void setWeek(int week) {
		this.week = week;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public int getWeek() {
		return week;
	}

	public String getContext() {
		return context;
	}

}
