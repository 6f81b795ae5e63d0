// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): how the account reaches PIN entry.
package com.newland.mtype.module.common.pin;

public enum AccountInputType {
	USE_ACCOUNT, USE_ACCT_HASH
}
