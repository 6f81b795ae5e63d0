// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): the kinds of working key.
package com.newland.mtype.module.common.pin;

public enum WorkingKeyType {
	PININPUT, MAC, DATAENCRYPT
}
