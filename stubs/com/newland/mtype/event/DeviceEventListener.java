// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): receives a reader's events.
package com.newland.mtype.event;

import android.os.Handler;

public interface DeviceEventListener<T extends DeviceEvent> {
	void onEvent(T event, Handler handler);

	/** The handler to deliver on; null delivers on the reader's own thread. */
	Handler getUIHandler();
}
