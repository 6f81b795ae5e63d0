// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): the ME11's extra module.
package com.newland.mtype.module.external.me11;

import com.newland.mtype.Module;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.swiper.SwiperReadModel;

import java.util.concurrent.TimeUnit;

public interface ME11External extends Module {
	/** Waits for a swipe or a chip card; blocks up to the timeout. */
	ME11SwipResult openCardReader(ModuleType[] types, long timeout, TimeUnit unit, SwiperReadModel[] models,
			byte pinPadding, String encryptModel, WorkingKey key, byte[] amount, String extra1, String extra2);
}
