// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): what a reader module is.
package com.newland.mtype;

public interface Module {
}
