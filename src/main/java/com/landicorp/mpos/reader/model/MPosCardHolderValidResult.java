/*
 * Carries the outcome of a cardholder verification step: the step reached, the verification way
 * and any offline password. toTLVs produces at most one entry, the step's byte value under FF6F,
 * and an empty list when no step is set.
 */
package com.landicorp.mpos.reader.model;

import com.landicorp.mpos.reader.MPosPackTLVInterface;
import com.landicorp.mpos.util.BERTLV;

import java.util.ArrayList;
import java.util.List;

/**持卡人验证结果*/
public class MPosCardHolderValidResult implements MPosPackTLVInterface {

	/**输入的密码*/
	private String offlinePassword;
	/**验证阶段*/
	private CardHolderValidationStep step;
	/**验证方式*/
	private MPosEMVProcessResult.CardHolderAuthentication way;

	public String getOfflinePassword() {
		return offlinePassword;
	}

	public CardHolderValidationStep getStep() {
		return step;
	}

	public MPosEMVProcessResult.CardHolderAuthentication getWay() {
		return way;
	}

	public void setOfflinePassword(String offlinePassword) {
		this.offlinePassword = offlinePassword;
	}

	public void setStep(CardHolderValidationStep step) {
		this.step = step;
	}

	public void setWay(MPosEMVProcessResult.CardHolderAuthentication way) {
		this.way = way;
	}

	@Override
	public List<BERTLV> toTLVs() {
		List<BERTLV> tlvs = new ArrayList<BERTLV>();
		if (this.getStep() != null) {
			// The step is encoded through its value() byte, not its ordinal.
			tlvs.add(new BERTLV("FF6F", new byte[] { this.getStep().value() }));
		}
		if (this.getWay() == MPosEMVProcessResult.CardHolderAuthentication.OFFLINE_PIN_AUTH) {
			this.getOfflinePassword();
		}
		return tlvs;

	}

}
