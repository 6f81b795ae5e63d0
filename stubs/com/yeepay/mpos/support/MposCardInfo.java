// Stand-in for the Yeepay mPOS support library (com.yeepay.mpos.support, not in the tree):
// the data of a card read.
package com.yeepay.mpos.support;

public class MposCardInfo {
	private boolean icCard;
	private String account;
	private byte[] track1Data;
	private byte[] track2Data;
	private byte[] track3Data;
	private byte[] icTag55Data;
	private byte[] icAID;
	private String icAPPLAB;
	private String icAPPNM;
	private byte[] icATC;
	private String icCardExpDate;
	private String icCardSeqNumber;
	private byte[] icTVR;
	private byte[] icTSI;
	private byte[] icTC;

	public boolean isICCard() { return icCard; }
	public void setICCard(boolean icCard) { this.icCard = icCard; }
	public String getAccount() { return account; }
	public void setAccount(String account) { this.account = account; }
	public byte[] getTrack1Data() { return track1Data; }
	public byte[] getTrack2Data() { return track2Data; }
	public void setTrack2Data(byte[] data) { track2Data = data; }
	public byte[] getTrack3Data() { return track3Data; }
	public void setTrack3Data(byte[] data) { track3Data = data; }
	public byte[] getIcTag55Data() { return icTag55Data; }
	public void setIcTag55Data(byte[] data) { icTag55Data = data; }
	public byte[] getIcAID() { return icAID; }
	public void setIcAID(byte[] aid) { icAID = aid; }
	public String getIcAPPLAB() { return icAPPLAB; }
	public void setIcAPPLAB(String label) { icAPPLAB = label; }
	public String getIcAPPNM() { return icAPPNM; }
	public void setIcAPPNM(String name) { icAPPNM = name; }
	public byte[] getIcATC() { return icATC; }
	public void setIcATC(byte[] atc) { icATC = atc; }
	public String getIcCardExpDate() { return icCardExpDate; }
	public void setIcCardExpDate(String date) { icCardExpDate = date; }
	public String getIcCardSeqNumber() { return icCardSeqNumber; }
	public void setIcCardSeqNumber(String seq) { icCardSeqNumber = seq; }
	public byte[] getIcTVR() { return icTVR; }
	public void setIcTVR(byte[] tvr) { icTVR = tvr; }
	public byte[] getIcTSI() { return icTSI; }
	public void setIcTSI(byte[] tsi) { icTSI = tsi; }
	public byte[] getIcTC() { return icTC; }
	public void setIcTC(byte[] tc) { icTC = tc; }
}
