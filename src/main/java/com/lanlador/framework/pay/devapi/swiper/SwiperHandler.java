/*
 * Runs controller actions on the thread whose Looper it was created with, chosen by message
 * number. 4 shows the connect dialog; 5, 6 and 7 start DeviceSignInTask, QueryTask2 and
 * CardVerifyTask2; 8 calls goNextPage; 10 shows the PIN keyboard; 1 to 3 turn msg.obj into toasts.
 * Other numbers are ignored.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.os.Handler;
import android.os.Message;

class SwiperHandler extends Handler 
{
	final BtSwiperController controller;

	SwiperHandler(BtSwiperController controller) 
	{
		super();
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) 
	{
		switch(msg.what) 
		{
		case 4:
			if(controller.progressDialog != null)
				controller.progressDialog.show();
			break;

		case 5:
			(new DeviceSignInTask(controller, controller.activity, "\u6B63\u5728\u52A0\u8F7D",
					"\u83B7\u53D6\u6570\u636E\u5931\u8D25", true)).execute(new String[0]);
			break;

		case 6:
			(new QueryTask2(controller, controller.activity, "\u6B63\u5728\u52A0\u8F7D",
					"\u83B7\u53D6\u6570\u636E\u5931\u8D25", true)).execute(new String[0]);
			break;

		case 7:
			(new CardVerifyTask2(controller, controller.cardInfo.getMaskedPAN())).execute(new Void[0]);
			break;

		case 8:
			controller.goNextPage();
			break;

		case 10:
			if(controller.pinDialog != null)
				controller.pinDialog.show();
			break;

		case 1:
			controller.messenger.sendMessage(controller.messenger.toastMessage(String.valueOf(msg.obj)));
			break;

		// A successful connect (2) goes straight on to fetching the serial; a failed one (3)
		// starts the connect flow again.
		case 2:
			controller.messenger.sendMessage(controller.messenger.toastMessage((new StringBuilder())
					.append(msg.obj).append("\u8FDE\u63A5\u6210\u529F").toString()));
			controller.getKsn();
			break;

		case 3:
			controller.messenger.sendMessage(controller.messenger.toastMessage((new StringBuilder())
					.append(msg.obj).append("\u8FDE\u63A5\u5931\u8D25").toString()));
			if(controller.progressDialog != null && controller.progressDialog.isShowing())
				;
			controller.connectDevice();
			break;

		default:
			break;
		}
	}
	
	
}
