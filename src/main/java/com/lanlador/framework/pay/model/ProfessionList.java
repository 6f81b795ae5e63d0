/*
 * Wraps a raw list of profession entries in a response, stored and returned by reference.
 */
package com.lanlador.framework.pay.model;

import java.util.List;

public class ProfessionList extends BaseResponse {
	private List professionList;

	public void setProfessionList(List professionList) {
		this.professionList = professionList;
	}

	public List getProfessionList() {
		return professionList;
	}

}
