/*
 * Forwards a click on a flight row to the handler of the adapter's AirticketListActivity. The
 * message's what field is 0, 1 or 2 for the adapter's SINGLE, DOUBLE_GO or DOUBLE_BACK trip mode,
 * and arg1 and arg2 take the two numbers from the view's tag. Any other mode sends nothing.
 */
package com.lanlador.framework.pay.adapter;

import android.os.Message;
import android.view.View;

import com.lanlador.framework.pay.ui.bus.lifepay.airticket.AirticketListActivity;
import com.lanlador.framework.pay.ui.bus.lifepay.airticket.AirticketMode;

/**
 * Sends the clicked ticket's position to the flight list, by selection mode.
 */
class AirticketClickListener implements View.OnClickListener {
	final AirTicketBatchAdapter adapter;
	
	AirticketClickListener(AirTicketBatchAdapter pAdapter) {
		adapter =pAdapter;
	}
	
	@Override
	public void onClick(View pV) {
		if(adapter.tripType == AirticketMode.SINGLE){
			// The cast requires the adapter's activity to be an AirticketListActivity; a null
			// activity sends nothing.
			AirticketListActivity pAct = (AirticketListActivity) adapter.activity;
			if (pAct != null) {
				Message msg = new Message();
				msg.what = 0;
				// The tag must be two integers joined by a colon, e.g. "3:1"; otherwise the split
				// or parse throws.
				String [] str = ((String)pV.getTag()).split(":");
				msg.arg1 = Integer.valueOf(str[0]);
				msg.arg2 = Integer.valueOf(str[1]);
				pAct.handler.sendMessage(msg);
			}
		}else if(adapter.tripType == AirticketMode.DOUBLE_GO){
			AirticketListActivity pAct = (AirticketListActivity) adapter.activity;
			if (pAct != null) {
				Message msg = new Message();
				msg.what = 1;
				String [] str = ((String)pV.getTag()).split(":");
				msg.arg1 = Integer.valueOf(str[0]);
				msg.arg2 = Integer.valueOf(str[1]);
				pAct.handler.sendMessage(msg);
			}
		}else if(adapter.tripType == AirticketMode.DOUBLE_BACK){
			AirticketListActivity pAct = (AirticketListActivity) adapter.activity;
			if (pAct != null) {
				Message msg = new Message();
				msg.what = 2;
				String [] str = ((String)pV.getTag()).split(":");
				msg.arg1 = Integer.valueOf(str[0]);
				msg.arg2 = Integer.valueOf(str[1]);
				pAct.handler.sendMessage(msg);
			}
		}
	
	}
}
