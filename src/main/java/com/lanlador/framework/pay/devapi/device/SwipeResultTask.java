/*
 * Converts one magnetic swipe result into the string map that BtPayHelper.handleCardData takes as
 * card type 0, running on the thread started by CardEventListener.processSwipe.
 */
package com.lanlador.framework.pay.devapi.device;

import android.util.Log;

import com.newland.mtype.module.common.swiper.SwipResult;

import java.util.HashMap;
import java.util.Map;

class SwipeResultTask implements Runnable {

	final CardEventListener owner;

	private final SwipResult swipRslt;

	SwipeResultTask(CardEventListener owner, SwipResult swipRslt) {
		this.owner = owner;
		this.swipRslt = swipRslt;
	}

	@Override
	public void run() {
		try {
			// The device transaction is stopped before the result is read; a null result means the
			// swipe ended without data and is only logged.
			owner.owner.device.stopTransaction();
			if(swipRslt == null) {
                owner.owner.device.stopTransaction();
                Log.d(owner.logTag , "刷卡撤销,2");
            } else {
				byte[] encTrack2 = swipRslt.getSecondTrackData();
				byte[] encTrack3 = swipRslt.getThirdTrackData();

				Map<String, String> trackMap = new HashMap<String, String>();
				if (encTrack2 != null) {
					String encryTrack2 = HexUtil.gbkToString(encTrack2);
					trackMap.put("encTrack2", encryTrack2);
					// Lengths are those of the converted text, so 37 characters give "37". A track
					// that was not read leaves both its keys out.
					trackMap.put("track2Length", String.valueOf(encryTrack2.length()));
				}
				if (encTrack3 != null) {
					String encryTrack3 = HexUtil.gbkToString(encTrack3);
					trackMap.put("encTrack3", encryTrack3);
					trackMap.put("track3Length", String.valueOf(encryTrack3.length()));
				}

				trackMap.put("PAN", swipRslt.getAccount().getAcctNo());
				trackMap.put("AcctHashId", swipRslt.getAccount().getAcctHashId());
				trackMap.put("expiryDate", swipRslt.getValidDate());
				BtPayHelper.handleCardData(this.owner.owner, 0, trackMap);
			}
		} catch (Exception e) {
			Log.d(owner.logTag, "消费处理异常:" + e.getMessage() + ",1");
			e.printStackTrace();
		}
	}

}
