// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): the card slots to open.
package com.newland.mtype.module.common.cardreader;

public enum OpenCardType {
	SWIPER, ICCARD, NCCARD
}
