/*
 * Wraps a single BillResult as info; getInfo returns null until setInfo is called.
 */
package com.lanlador.framework.pay.model;

public class BillResponse extends BaseResponse {

	private static final long serialVersionUID = 8688576054581627758L;
	private BillResult info;

	public BillResult getInfo() {
		return info;
	}

	public void setInfo(BillResult info) {
		this.info = info;
	}

}
