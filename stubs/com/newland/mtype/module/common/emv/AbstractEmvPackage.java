// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): the base of EMV data packages.
package com.newland.mtype.module.common.emv;

public abstract class AbstractEmvPackage {
}
