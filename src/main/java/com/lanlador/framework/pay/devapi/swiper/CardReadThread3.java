/*
 * Reads one card on a worker thread and routes the result. payType 3 reads only the card number
 * and returns it to the calling activity. The other types swipe with an amount and pass a card
 * with a masked PAN to proceedAfterCard. A null read or an empty PAN shows a toast and calls
 * searchCard.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.content.Intent;
import android.util.Log;

class CardReadThread3 extends Thread {

	final BtSwiperController controller;

	CardReadThread3(BtSwiperController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public void run() {
		// Records whether this run set readingCard, so that a run which returned early does not
		// clear a flag held by another run.
		boolean ownsGuard = false;
		try {
			// Prevents overlapping reads; finally clears the flag when this read set it.
			if (controller.readingCard)
				return;
			controller.readingCard = true;
			ownsGuard = true;
			// Without a connection, only the connect flow starts; this run does not read.
			if (!controller.isConnect()) {
				controller.connectDevice();
				return;
			}
			if (controller.payType == 3) {
				controller.messenger.sendMessage(controller.messenger.statusMessage("\u8BF7\u5237\u78C1\u6761\u5361\u6216\u63D2\u5165\u82AF\u7247\u5361..."));
				controller.messenger.sendMessage(controller.messenger.stateMessage(2));
			} else {
				controller.messenger.sendMessage(controller.messenger.statusMessage("\u8BF7\u5237\u78C1\u6761\u5361\u6216\u63D2\u5165\u82AF\u7247\u5361\u5E76\u8F93\u5165\u5BC6\u7801..."));
				controller.messenger.sendMessage(controller.messenger.stateMessage(2));
			}
			Log.i("AICBtEmvSwiperService", "card searching");
			if (controller.payType != 3) {
				String amount;
				// payType 1 swipes with code "31" and amount "0"; every other type uses "00" and
				// the price from params.
				if (controller.payType == 1)
					amount = "0";
				else
					amount = controller.price;
				if (controller.payType == 1)
					controller.cardInfo = controller.reader.swipeCardI21("31", amount);
				else
					controller.cardInfo = controller.reader.swipeCardI21("00", amount);
			} else {
				// payType 3 sets result 0x111 (273) and returns, so it never reaches
				// proceedAfterCard.
				controller.cardInfo = controller.reader.readCardNo();
				Intent intent = controller.activity.getIntent();
				intent.putExtra("cardinfo", controller.cardInfo);
				controller.activity.setResult(0x111, intent);
				controller.activity.finish();
				return;
			}
			if (controller.cardInfo == null) {
				controller.messenger.sendMessage(controller.messenger.toastMessage("\u5904\u7406\u8D85\u65F6,\u8BF7\u91CD\u65B0\u5237\u5361"));
				controller.searchCard();
				return;
			}
			// The memo and the serial are copied onto the card so that later pages receive them
			// with it.
			controller.cardInfo.setMemo(controller.memo);
			controller.cardInfo.setKsn(controller.ksn);
			if (controller.cardInfo.getMaskedPAN() != null
					&& !controller.cardInfo.getMaskedPAN().equals("")) {
				controller.proceedAfterCard();
				controller.readingCard = false;
			} else {
				controller.messenger.sendMessage(controller.messenger.toastMessage("\u5237\u5361\u5931\u8D25,\u8BF7\u91CD\u65B0\u5237\u5361"));
				controller.searchCard();
			}
		} catch (Exception e) {
			controller.readingCard = false;
			e.printStackTrace();
			controller.messenger.sendMessage(controller.messenger.statusMessage("\u8BFB\u5361\u5F02\u5E38,\u8BF7\u91CD\u65B0\u6253\u5F00\u9875\u9762\u518D\u8BD5"));
			controller.messenger.sendMessage(controller.messenger.toastMessage("\u8BFB\u5361\u5F02\u5E38,\u8BF7\u91CD\u65B0\u6253\u5F00\u9875\u9762\u518D\u8BD5"));
		} finally {
			if (ownsGuard)
				controller.readingCard = false;
		}
	}
}
