// Stand-in for the Yeepay mPOS support library (com.yeepay.mpos.support, not in the tree):
// a reader's storage.
package com.yeepay.mpos.support;

public interface MposStore {
}
