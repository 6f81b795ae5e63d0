/*
 * Terminal identity with POS id, terminal id, terminal MAC, device id and activation time, all
 * stored as strings without validation.
 */
package com.lanlador.framework.pay.model;

public class TerminalInfo extends BaseResponse {

	private static final long serialVersionUID = 4381544373045734981L;
	private String pos_id;
	private String term_id;
	private String term_mac;
	private String device_id; // 设备ID
	/**
	 * Starts as an empty string rather than null, unlike the other fields.
	 */
	private String gmt_activation = ""; // 激活时间

	public String getPosId() {
		return this.pos_id;
	}

	public void setTermId(String tid) {
		this.term_id = tid;
	}

	public String getTermId() {
		return this.term_id;
	}

	public void setTermMac(String mac) {
		this.term_mac = mac;
	}

	public String getTermMac() {
		return this.term_mac;
	}

}
