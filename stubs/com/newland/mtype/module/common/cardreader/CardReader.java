// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): waits for a card in the opened slots.
package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.Module;
import com.newland.mtype.event.DeviceEventListener;

import java.util.concurrent.TimeUnit;

public interface CardReader extends Module {
	/** Returns at once; the listener gets one OpenCardReaderEvent. */
	void openCardReader(OpenCardType[] types, long timeout, TimeUnit unit, String message, CardRule rule,
			DeviceEventListener listener);

	void cancelCardRead();
}
