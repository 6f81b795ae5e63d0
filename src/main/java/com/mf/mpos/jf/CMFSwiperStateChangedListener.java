/*
 * Callbacks for a reader's life cycle, from plugging in, through waiting for and decoding a card,
 * to the end, cancel, timeout or error of a trade. onDecodeCompleted carries everything read from
 * the card in one call.
 */
package com.mf.mpos.jf;

/**
 * Events of CMFSwiperController.
 */
public interface CMFSwiperStateChangedListener {
	public void onDevicePlugged();

	public void onDeviceUnplugged();

	public void onWaitingForCardSwipe();

	public void onDetectIcc();

	public void onDecodingStart();

	public void onDecodeCompleted(String formatID, String productSN, String encData, int cardAttribute,
			int pinExist, int encLen, String encryptedPin, String trackPlainText, String pinBlock,
			String cardHolderName, String cardType, String ksn, String random, boolean isIcc,
			String icData, String emvTagsValue);

	public void onGetKsnCompleted(String ksn);

	public void onICResponse(int result, String resultData, String scriptData);

	public void onTradeCancel();

	public void onTimeout();

	public void onError(int errorCode, String errorMessage);
}
