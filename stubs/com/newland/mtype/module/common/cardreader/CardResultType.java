// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): how a card was presented.
package com.newland.mtype.module.common.cardreader;

public enum CardResultType {
	SWIPE_CARD_SUCCESS, SWIPE_CARD_FAILED, ICCARD_INSERTED
}
