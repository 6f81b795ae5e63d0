// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): the magnetic stripe head.
package com.newland.mtype.module.common.swiper;

import com.newland.mtype.Module;
import com.newland.mtype.module.common.pin.WorkingKey;

public interface Swiper extends Module {
	/** Reads the tracks of the card presented, encrypted with the data key. */
	SwipResult readEncryptResult(SwiperReadModel[] models, WorkingKey key, String encryptModel);
}
