// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): cipher modes.
package com.newland.mtype.module.common.pin;

public enum EncryptType {
	ECB, CBC
}
