/*
 * Turns reader events into string maps handed to CardSwipeController.dispatchCardData: a magnetic
 * swipe goes out as card type 0, a chip's online request as card type 1. PIN entry is split in
 * two: handleCard stores the card type and number and opens the PIN keypad, and confirmPin later
 * reads those fields, so it must follow a handleCard call. Chip requests for PIN entry,
 * application selection or transfer confirmation cancel the EMV transaction instead of answering,
 * and errors are only logged or shown as a toast.
 */
package com.lanlador.framework.pay.devapi.device;

import android.util.Log;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtype.util.ISOUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Card events of the audio-jack reader (ME11) for CardSwipeController: turns a swipe or a chip
 * transaction into card data, then takes the PIN in the controller's own PIN dialog (the ME11 has
 * no keypad) and has the reader encrypt it with the PIN working key.
 */
public class EmvCardCallback implements EmvListener {

	final CardSwipeController controller;

	String logTag = "EmvCardCallback";

	/**
	 * Written by handleCard and read by confirmPin; with pinCardNumber it carries the card across
	 * the wait for the PIN.
	 */
	private int pinCardType;

	private String pinCardNumber;

	public EmvCardCallback(CardSwipeController controller) {
		this.controller = controller;
	}

	public void onCardType(ModuleType type) {
		Log.d(logTag, "card read by " + type);
	}

	@Override
	public void onSwipeResult(SwipResult swipResult, BigDecimal amount, int cardType) {
		Map<String, String> trackMap = new HashMap<String, String>();
		if (swipResult.getSecondTrackData() != null) {
			String encTrack2 = HexUtil.gbkToString(swipResult.getSecondTrackData());
			trackMap.put("encTrack2", encTrack2);
			// The length counts characters of the converted track string, not bytes of the raw
			// track data.
			trackMap.put("track2Length", String.valueOf(encTrack2.length()));
		}
		if (swipResult.getThirdTrackData() != null) {
			String encTrack3 = HexUtil.gbkToString(swipResult.getThirdTrackData());
			trackMap.put("encTrack3", encTrack3);
			trackMap.put("track3Length", String.valueOf(encTrack3.length()));
		}
		trackMap.put("PAN", swipResult.getAccount().getAcctNo());
		trackMap.put("expiryDate", swipResult.getValidDate());
		CardSwipeController.dispatchCardData(controller, 0, trackMap);
	}

	/**
	 * Asks for the PIN of the card just read: cardType 0 swipe, 1 chip.
	 */
	public void handleCard(int cardType, String cardNumber) {
		pinCardType = cardType;
		pinCardNumber = cardNumber;
		controller.uiHandler.sendMessage(controller.uiHandler.toastMessage("请输入密码"));
		controller.uiHandler.sendMessage(controller.uiHandler.statusMessage("请输入密码"));
		controller.handler.post(new Runnable() {
			@Override
			public void run() {
				if (controller.pinEditText != null) {
					controller.pinEditText.setText("");
					// Keypad work is posted to the controller's handler; the null check skips it
					// when the PIN field has not been built.
					controller.pinKeyboard.show();
				}
			}
		});
		controller.handler.sendEmptyMessage(9);
	}

	/**
	 * The PIN typed in the dialog, as a PIN block encrypted by the reader, goes to the card data.
	 */
	public void confirmPin() {
		String pin = controller.pinEditText.getText().toString();
		// The driver builds the PIN block from the typed PIN and the stored card number; it is
		// dispatched hex-encoded as epb with the card type saved by handleCard.
		byte[] pinBlock = controller.driver.calcMac(pin, pinCardNumber);
		controller.pinDialog.dismiss();
		Map<String, String> trackMap = new HashMap<String, String>();
		trackMap.put("epb", ISOUtils.hexString(pinBlock));
		CardSwipeController.dispatchCardData(controller, pinCardType, trackMap);
	}

	@Override
	public void onRequestOnline(EmvTransController transController, EmvTransInfo emvTransInfo) {
		Map<String, String> trackMap = new HashMap<String, String>();
		// Track-2 data for the chip case comes from a separate swipeCard call on the driver,
		// hex-encoded and then converted by HexUtil.
		SwipResult swipResult = controller.driver.swipeCard(1);
		if (swipResult.getSecondTrackData() != null) {
			trackMap.put("encTrack2Eq", HexUtil.hexToUtf8(ISOUtils.hexString(swipResult.getSecondTrackData())));
		}
		trackMap.put("maskedPAN", emvTransInfo.getCardNo());
		TLVPackage tlv = emvTransInfo.setExternalInfoPackage(DeviceControllerImpl.productIds);
		trackMap.put("5F24", tlv.getString(0x5F24));
		// 5F34 is stored with a leading zero, for example 1 becomes 01; when the tag is absent the
		// value is an empty string.
		trackMap.put("5F34", tlv.getString(0x5F34) == null ? "" : "0" + tlv.getString(0x5F34));
		// Both tags are removed after being read, so the TLV packed into encOnlineMessage carries
		// the rest without them.
		tlv.deleteByTag(0x5F24);
		tlv.deleteByTag(0x5F34);
		trackMap.put("encOnlineMessage", ISOUtils.hexString(tlv.pack()));
		SecondIssuanceRequest request = new SecondIssuanceRequest();
		// Second issuance is answered with response code 00 before the card data is dispatched,
		// without waiting for any host reply.
		request.setAuthorisationResponseCode("00");
		transController.secondIssuance(request);
		CardSwipeController.dispatchCardData(controller, 1, trackMap);
	}

	@Override
	public void onTransInfo(EmvTransInfo emvTransInfo) {
		Log.d(logTag, "onTransInfo");
	}

	@Override
	public void onEmvStart() {
		controller.uiHandler.sendMessage(controller.uiHandler.toastMessage("用户撤销刷卡操作"));
	}

	@Override
	public void onEmvFinished(boolean approved, EmvTransInfo emvTransInfo) {
		Log.d(logTag, "onEmvFinished," + approved);
	}

	@Override
	public void onError(EmvTransController transController, Exception e) {
		Log.d(logTag, "onError," + e.getMessage());
		controller.uiHandler.sendMessage(controller.uiHandler.toastMessage("读卡异常,请重新打开页面再试"));
	}

	@Override
	public void onFallback(EmvTransInfo emvTransInfo) {
		Log.d(logTag, "onFallback");
	}

	@Override
	public void onRequestPinEntry(EmvTransController transController, EmvTransInfo emvTransInfo) {
		// Requests this flow does not answer end the chip transaction here; the two handlers below
		// do the same.
		transController.cancelEmv();
	}

	@Override
	public void onRequestSelectApplication(EmvTransController transController, EmvTransInfo emvTransInfo) {
		transController.cancelEmv();
	}

	@Override
	public void onRequestTransferConfirm(EmvTransController transController, EmvTransInfo emvTransInfo) {
		transController.cancelEmv();
	}
}
