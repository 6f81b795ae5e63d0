/*
 * Turns connection and data-state callbacks into empty messages on the swiper controller's handler
 * and skips the message when that handler is null. Connection state 1 also updates the
 * controller's scanned devices before sending 1063, state 0 sends 1064, and other connection
 * states send nothing. Data state 0 sends 1002, 1 sends 1001, and any other value sends 1004.
 */
package unnamed;

import com.zaldalia.p27.lib.bluetooth4.DeviceInfo;
import com.zaldalia.p27.lib.codec.ByteUtils2;

public class SwiperStateListener implements ConnectionStateListener	 {
	
	public SwiperStateListener(com.zaldalia.p27.lib.swiper.CdcSwiperController swiper) {
		this.swiper = swiper;
	}

	final com.zaldalia.p27.lib.swiper.CdcSwiperController swiper;
	
	public void onConnectionChanged(final int state, final DeviceInfo result)
	{
		ByteUtils2.logDebugMessage("CDCSwiperController", "state::" + state);
		// The device list is updated even when no handler is available to notify.
		if (state == 1) {
			com.zaldalia.p27.lib.swiper.CdcSwiperController.updateScannedDevices(swiper);
			if (com.zaldalia.p27.lib.swiper.CdcSwiperController.getHandler(swiper) != null)
				com.zaldalia.p27.lib.swiper.CdcSwiperController.getHandler(swiper).sendEmptyMessage(1063);
		} else {
			if (state == 0 && com.zaldalia.p27.lib.swiper.CdcSwiperController.getHandler(swiper) != null)
				com.zaldalia.p27.lib.swiper.CdcSwiperController.getHandler(swiper).sendEmptyMessage(1064);
		}
	}

	public void onDataStateChanged(final int state, final DeviceInfo result)
	{
		ByteUtils2.logDebugMessage("CDCSwiperController", "state::" + state);
		if (state == 0) {
			if (com.zaldalia.p27.lib.swiper.CdcSwiperController.getHandler(swiper) != null)
				com.zaldalia.p27.lib.swiper.CdcSwiperController.getHandler(swiper).sendEmptyMessage(1002);
		} else {
			// Every data state other than 0 and 1 falls through to 1004.
			if (state == 1) {
				if (com.zaldalia.p27.lib.swiper.CdcSwiperController.getHandler(swiper) != null)
					com.zaldalia.p27.lib.swiper.CdcSwiperController.getHandler(swiper).sendEmptyMessage(1001);
			} else if (com.zaldalia.p27.lib.swiper.CdcSwiperController.getHandler(swiper) != null)
				com.zaldalia.p27.lib.swiper.CdcSwiperController.getHandler(swiper).sendEmptyMessage(1004);
		}
	}

}
