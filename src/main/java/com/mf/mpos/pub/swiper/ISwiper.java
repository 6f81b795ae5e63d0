/*
 * Contract for a card reader: start a read, then pass the online reply back.
 */
package com.mf.mpos.pub.swiper;

import com.mf.mpos.pub.CommEnum;

public interface ISwiper {

	public SwiperInfo StartCSwiper(long amount, CommEnum.TRANSTYPE transType,int timeout,
			boolean flag);
	
	public boolean EmvDealOnlineRsp(boolean success, byte[] responseData);
}
