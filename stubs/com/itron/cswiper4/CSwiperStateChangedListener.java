/*
 * Stand-in for the itron audio swiper SDK's callback (com.itron.cswiper4.CSwiperStateChangedListener),
 * which is not in the tree.
 */
package com.itron.cswiper4;

public interface CSwiperStateChangedListener {

    void onDevicePlugged();

    void onDeviceUnplugged();

    void onNoDeviceDetected();

    void onWaitingForDevice();

    void onWaitingForCardSwipe();

    void onCardSwipeDetected();

    void onDecodingStart();

    /** An IC card is in the slot and the EMV process runs. */
    void EmvOperationWaitiing();

    /**
     * A card was read. encTracks: tracks 2 and 3 encrypted with the reader's track key (hex);
     * randomNumber: the reader's random (hex); icCard 1 for an IC card, whose sequence number and
     * field 55 data follow.
     */
    void onDecodeCompleted(String formatID, String ksn, String encTracks, int track1Length, int track2Length,
                           int track3Length, String randomNumber, String maskedPAN, String cardHolderName,
                           String expiryDate, String serviceCode, String encPAN, int icCard,
                           byte[] cardSerial, byte[] iccData);

    void onDecodeError(DecodeResult result);

    void onICResponse(int result, byte[] apduSend, byte[] apduReceive);

    void onInterrupted();

    void onTimeout();

    void onError(int code, String message);
}
