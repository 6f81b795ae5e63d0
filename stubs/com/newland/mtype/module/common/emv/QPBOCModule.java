// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): the contactless kernel.
package com.newland.mtype.module.common.emv;

import com.newland.mtype.Module;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public interface QPBOCModule extends Module {
	/** Returns the contactless transaction's data, the electronic cash balance (9F79) among them. */
	EmvTransInfo startQPBOC(BigDecimal amount, long timeout, TimeUnit unit);
}
