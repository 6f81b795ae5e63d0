/*
 * Starts a swipe one second after searchCard asks for one, and only when a reader is present and
 * idle, passing 30 as the last argument. isSwipeStarting is set for the run so a second thread
 * that finds it set does nothing. finally clears it on every exit of the run that set it.
 */
package com.lanlador.framework.pay.devapi.swiper;

import com.itron.cswiper4.CSwiperControllerState;

class SwipeStartThread extends Thread {
	final CSwiperService service;
	SwipeStartThread(CSwiperService service) {
		super();
		this.service = service;
	}

	public void run() {
		boolean started = false;
		try{
		if (!this.service.isSwipeStarting) {
			this.service.isSwipeStarting = true;
			started = true;
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if ((this.service.swiper.isDevicePresent())
					&& (this.service.swiper.getCSwiperState() == CSwiperControllerState.STATE_IDLE)) {
				this.service.swiper.startCSwiper(0, null, null, 30);
			}
			 service.isSwipeStarting = false;
		}
		}catch (IllegalStateException e) {
			 service.isSwipeStarting = false;
			e.printStackTrace();
		}finally{
			if (started) {
				service.isSwipeStarting = false;
			}
		}
	}
}
