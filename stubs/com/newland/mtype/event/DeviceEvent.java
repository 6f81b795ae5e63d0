// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): an event of a reader.
package com.newland.mtype.event;

public interface DeviceEvent {
}
