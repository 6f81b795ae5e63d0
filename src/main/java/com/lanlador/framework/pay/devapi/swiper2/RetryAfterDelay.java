/*
 * Callback that onError in SwiperStateListener posts through runTask: it blocks its thread for one
 * second, then restarts reading on the listener's service and returns true.
 */
package com.lanlador.framework.pay.devapi.swiper2;

import com.lanlador.framework.pay.devapi.MapCallback;

import java.util.Map;

class RetryAfterDelay implements MapCallback {

	final SwiperStateListener listener;

	RetryAfterDelay(SwiperStateListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean process(Map param) {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		listener.service.startReading();
		return true;
	}
}
