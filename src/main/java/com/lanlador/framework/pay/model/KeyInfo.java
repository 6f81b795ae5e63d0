/*
 * Holds two key strings, pinkey and trackkey, set independently and returned unchanged. Nothing
 * here decrypts, checks or relates them.
 */
package com.lanlador.framework.pay.model;

public class KeyInfo extends BaseResponse {

	private static final long serialVersionUID = 5232289933286418831L;
	private String pinkey;
	private String trackkey;

	public void setPinkey(String pinkey) {
		this.pinkey = pinkey;
	}

	public String getPinkey() {
		return this.pinkey;
	}

	public void setTrackkey(String trackkey) {
		this.trackkey = trackkey;
	}

	public String getTrackkey() {
		return this.trackkey;
	}

}
