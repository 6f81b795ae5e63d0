/*
 * Stand-in for com.mpos.sdk.model.result.CardResult of the XGD/Nexgo reader SDK (outside code):
 * what a card read gave (status, card number, tracks, PIN block, IC data).
 */
package com.mpos.sdk.model.result;

public class CardResult {
    private int status;
    private String cardNo;
    private String track2;
    private String track3;
    private String extraData;
    private String pin;
    private String rawData;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getCardNo() { return cardNo; }
    public void setCardNo(String cardNo) { this.cardNo = cardNo; }
    public String getTrack2() { return track2; }
    public void setTrack2(String track2) { this.track2 = track2; }
    public String getTrack3() { return track3; }
    public void setTrack3(String track3) { this.track3 = track3; }
    public void setExtraData(String extraData) { this.extraData = extraData; }
    public String getPin() { return pin; }
    public void setPin(String pin) { this.pin = pin; }
    public String getRawData() { return rawData; }
    public void setRawData(String rawData) { this.rawData = rawData; }
}
