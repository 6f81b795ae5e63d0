/*
 * Holds one tpk string, which is null until setTpk is called and is returned exactly as stored.
 */
package com.lanlador.framework.pay.model;

public class TpkInfo extends BaseResponse {

	private static final long serialVersionUID = 5232289933286418831L;
	private String tpk;

	public void setTpk(String tpk) {
		this.tpk = tpk;
	}

	public String getTpk() {
		return this.tpk;
	}

}
