// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): how keys are managed.
package com.newland.mtype.module.common.pin;

public enum PinManageType {
	MKSK, DUKPT
}
