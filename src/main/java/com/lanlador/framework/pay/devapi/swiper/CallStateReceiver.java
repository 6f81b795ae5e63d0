/*
 * On the incoming-call broadcast, stops any reader operation that is not idle, so a call
 * interrupts a swipe or a KSN read; an IllegalStateException from the reader is printed and
 * ignored.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.itron.cswiper4.CSwiperControllerState;

class CallStateReceiver extends BroadcastReceiver {
	final CSwiperService service;

	CallStateReceiver(CSwiperService service) {
		super();
		this.service = service;
	}

	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.lanlador.framework.pay.INCOMING_CALL")) {
			try{
			if (this.service.swiper.getCSwiperState() != CSwiperControllerState.STATE_IDLE) {
				this.service.swiper.stopCSwiper();
			}
			}catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}
}
