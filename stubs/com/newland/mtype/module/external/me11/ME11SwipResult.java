// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): the ME11's one-call card read.
package com.newland.mtype.module.external.me11;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.module.common.swiper.SwipResultType;

public class ME11SwipResult extends SwipResult {
	private final ModuleType[] readModels;

	public ME11SwipResult(ModuleType[] readModels, SwipResultType type, byte[] track2, byte[] track3,
			Account account, String validDate) {
		super(type, track2, track3, account, validDate);
		this.readModels = readModels;
	}

	/** Which head read the card: the swiper or the chip slot. */
	public ModuleType[] getReadModels() {
		return readModels;
	}
}
