// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): the host's answer for the card.
package com.newland.mtype.module.common.emv;

public class SecondIssuanceRequest {
	private String authorisationResponseCode;

	public void setAuthorisationResponseCode(String code) {
		authorisationResponseCode = code;
	}

	public String getAuthorisationResponseCode() {
		return authorisationResponseCode;
	}
}
