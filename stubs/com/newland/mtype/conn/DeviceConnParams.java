// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): how to reach a reader.
package com.newland.mtype.conn;

public interface DeviceConnParams {
}
