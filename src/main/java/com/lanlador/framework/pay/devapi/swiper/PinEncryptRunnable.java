/*
 * For 14-character serials, asks the reader to encrypt the typed PIN with the masked PAN and
 * serial. A non-empty result is stored on the card, the typed PIN is cleared and proceedAfterCard
 * continues on this worker thread. An empty result leaves the flow where it is.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.util.Log;

class PinEncryptRunnable implements Runnable {

	final BtSwiperController controller;

	PinEncryptRunnable(BtSwiperController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		String s = controller.reader.encryptPin(controller.inputPin,
				controller.cardInfo.getMaskedPAN(), controller.cardInfo.getKsn());
		// the encrypted PIN block itself is not written to the log
		Log.d("tempin:", s.equals("") ? "empty" : "received");
		if (!s.equals("")) {
			controller.cardInfo.setEncPin(s);
			Log.d("AICBtEmvSwiperService", "14ksn\u5BC6\u7801\u8F93\u5165\u5B8C\u6210");
			controller.inputPin = "";
			controller.proceedAfterCard();
		}
	}
}
