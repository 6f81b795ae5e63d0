// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): how a track read ended.
package com.newland.mtype.module.common.swiper;

public enum SwipResultType {
	SUCCESS, NO_CARD, READ_FAILED, CANCELED, TIMEOUT
}
