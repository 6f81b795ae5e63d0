/*
 * Stops the service's swiper controller when a broadcast with the app's incoming-call action
 * arrives, unless the controller reports STATE_IDLE.
 */
package com.lanlador.framework.pay.devapi.swiper2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bbpos.cswiper.CSwiperController.CSwiperControllerState;

class IncomingCallReceiver extends BroadcastReceiver {
	
	final SwiperDeviceService service;
    IncomingCallReceiver(SwiperDeviceService service) {
    	super();
        this.service = service;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        if (paramIntent.getAction().equals("com.lanlador.framework.pay.INCOMING_CALL"))
        {
        	try {
				if (service.controller.getCSwiperState() != CSwiperControllerState.STATE_IDLE)
			        service.controller.stopCSwiper();
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
}
