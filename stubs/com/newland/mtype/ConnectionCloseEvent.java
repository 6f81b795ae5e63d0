// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): the reader's link was closed.
package com.newland.mtype;

import com.newland.mtype.event.AbstractProcessDeviceEvent;

public class ConnectionCloseEvent extends AbstractProcessDeviceEvent {
	public ConnectionCloseEvent(boolean success, Exception exception) {
		super(success, false, exception);
	}
}
