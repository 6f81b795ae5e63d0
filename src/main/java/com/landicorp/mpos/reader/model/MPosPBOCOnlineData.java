package com.landicorp.mpos.reader.model;

import com.landicorp.mpos.reader.MPosPackTLVInterface;
import com.landicorp.mpos.util.BERTLV;

import java.util.ArrayList;
import java.util.List;

/**
 * The issuer's answer handed to the card to complete an IC trade: authorisation response code
 * (8A), issuer authentication data (91) and the issuer scripts (71, 72). Unset fields are left out.
 */
public class MPosPBOCOnlineData implements MPosPackTLVInterface {
	private byte[] authorizationRespCode;
	private byte[] issuerAuthentication;
	private byte[] script71;
	private byte[] script72;

	public void setAuthorizationRespCode(byte[] authorizationRespCode) {
		this.authorizationRespCode = authorizationRespCode;
	}

	public void setIssuerAuthentication(byte[] issuerAuthentication) {
		this.issuerAuthentication = issuerAuthentication;
	}

	public void setScript71(byte[] script71) {
		this.script71 = script71;
	}

	public void setScript72(byte[] script72) {
		this.script72 = script72;
	}

	@Override
	public List<BERTLV> toTLVs() {
		// The order is fixed as 8A, 91, 71, 72 whatever the setter order; unset fields add
		// nothing, so an empty object yields an empty list.
		List<BERTLV> tlvs = new ArrayList<BERTLV>();
		if (authorizationRespCode != null) {
			tlvs.add(new BERTLV("8A", authorizationRespCode));
		}
		if (issuerAuthentication != null) {
			tlvs.add(new BERTLV("91", issuerAuthentication));
		}
		if (script71 != null) {
			// Each script is wrapped whole under its tag; the bytes are neither split nor checked
			// here.
			tlvs.add(new BERTLV("71", script71));
		}
		if (script72 != null) {
			tlvs.add(new BERTLV("72", script72));
		}
		return tlvs;
	}
}
