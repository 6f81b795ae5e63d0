/*
 * Carries a single int result state, which is 0 until setResultState is called; the values are
 * given no meaning here.
 */
package com.lanlador.framework.pay.model;

public class ResultState extends BaseResponse {

	private static final long serialVersionUID = -5418024919777453536L;
	private int result_state;

	public void setResultState(int state) {
		this.result_state = state;
	}

	public int getResultState() {
		return this.result_state;
	}

}
