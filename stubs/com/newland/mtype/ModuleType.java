// Stand-in for the Newland mPOS SDK (com.newland.mtype, not in the tree): the modules of a reader.
package com.newland.mtype;

public enum ModuleType {
	COMMON_SWIPER, COMMON_ICCARD, COMMON_RFCARD, COMMON_CARDREADER, COMMON_PININPUT, COMMON_EMV,
	COMMON_ME11EMV, COMMON_QPBOC, COMMON_LCD
}
