/*
 * When the card-reading dialog is cancelled while its dismissed flag is still false, the
 * controller connects to the device again; otherwise the cancel does nothing.
 */
package com.lanlador.framework.pay.devapi.swiper2;

import android.content.DialogInterface;

class CardReaderCancelListener implements DialogInterface.OnCancelListener {

	final BbposBlueEmvSwiper controller;

	CardReaderCancelListener(BbposBlueEmvSwiper controller) {
		this.controller = controller;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (controller.cardReadDialog != null
				&& (!controller.cardReadDialog.dismissed)) {
			controller.connectDevice();
		}
	}
}
