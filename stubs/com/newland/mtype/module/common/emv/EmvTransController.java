// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): runs one EMV transaction.
package com.newland.mtype.module.common.emv;

import java.math.BigDecimal;

public interface EmvTransController {
	void startEmv(BigDecimal amount, BigDecimal otherAmount, boolean forceOnline);

	/** Hands the host's answer to the card. */
	void secondIssuance(SecondIssuanceRequest request);

	void cancelEmv();
}
