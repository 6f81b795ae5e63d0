/*
 * Turns numbered messages from the controller into UI actions on the handler's thread: toasts,
 * showing the card-reading dialog, starting the pay query or card verify task, and returning to
 * payment. A successful connection goes on to call getKsn, while a failed one dismisses the dialog
 * and calls connectDevice again.
 */
package com.lanlador.framework.pay.devapi.swiper2;

import android.os.Handler;
import android.os.Message;

class CardReaderHandler extends Handler {

	final BbposBlueEmvSwiper controller;

	CardReaderHandler(BbposBlueEmvSwiper controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			controller.messageHandler
					.sendMessage(controller.messageHandler
							.toastMessage(String.valueOf(msg.obj)));
			break;
		case 2:
			controller.messageHandler
					.sendMessage(controller.messageHandler.toastMessage(msg.obj
							+ "连接成功"));
			controller.getKsn();
			break;
		case 3:
			controller.messageHandler.sendMessage(controller.messageHandler
					.toastMessage(msg.obj + "连接失败"));
			if (controller.cardReadDialog != null) {
				controller.cardReadDialog.dismiss();
			}
			controller.connectDevice();
			break;
		case 4:
			if (controller.cardReadDialog != null) {
				controller.cardReadDialog.show();
			}
			break;
		case 6:
			new QueryPayTask(controller, controller.activity, "正在加载",
					"获取数据失败", true).execute(new String[0]);
			break;
		case 7:
			// Case 7 needs controller.cardInfo set beforehand, since its masked PAN is the verify
			// task's only argument.
			new CardVerifyTask(controller, controller.activity, "正在加载",
					"获取数据失败", true)
					.execute(new String[]{controller.cardInfo.getMaskedPAN()});
			break;
		case 8:
			controller.returnToPayment();
			break;
		}
	}
}
