/*
 * Reports which card type the reader detected, next to the communication status.
 */
package com.mf.mpos.pub.result;

import com.mf.mpos.pub.CommEnum.SWIPECARDTYPE;

public class OpenCardReaderResult extends CommResult{

	
	public SWIPECARDTYPE cardType;
}
