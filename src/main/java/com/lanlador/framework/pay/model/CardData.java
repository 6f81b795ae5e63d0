/*
 * Card read result bundling the bank name, encrypted track 2 and 3 data with their lengths, expiry
 * date, encrypted PIN block, key serial number, masked card number, a working key still to be
 * decrypted, a memo and three extra values. Every field is a string with a plain getter and
 * setter. Nothing is decoded, checked or derived here, and each value stays as given until
 * replaced.
 */
package com.lanlador.framework.pay.model;

public class CardData extends BaseResponse {

	private static final long serialVersionUID = 1L;
	private String bankname; // Bank name

	private String encTrack2;
	private String encTrack3;
	/**
	 * The track lengths are strings kept apart from the track data; nothing checks them against
	 * encTrack2 or encTrack3.
	 */
	private String track2Length;
	private String track3Length;
	private String expiryDate; // Expired date
	private String encPin; // Encrypted pin block
	private String ksn; // Key serial number
	/**
	 * These three are reached only through getValue55, getValue14, getValue23 and their setters,
	 * whose names differ from the field names.
	 */
	private String a55;
	private String a14;
	private String a23;
	/**
	 * Stored exactly as received; decrypting it is left to other code.
	 */
	private String encWorkingKey; // 要解密的工作密钥
	private String maskedPAN;
	private String memo;                 
	
	public String getMaskedPAN() {
		return maskedPAN;
	}

	public void setMaskedPAN(String maskedPAN) {
		this.maskedPAN = maskedPAN;
	}

	public String getEncWorkingKey() {
		return encWorkingKey;
	}

	public void setEncWorkingKey(String encWorkingKey) {
		this.encWorkingKey = encWorkingKey;
	}

	public String getTrack2Length() {
		return track2Length;
	}

	public void setTrack2Length(String track2Length) {
		this.track2Length = track2Length;
	}

	public String getTrack3Length() {
		return track3Length;
	}

	public void setTrack3Length(String track3Length) {
		this.track3Length = track3Length;
	}

	public String getEncTrack2() {
		return encTrack2;
	}

	public void setEncTrack2(String encTrack2) {
		this.encTrack2 = encTrack2;
	}

	public String getEncTrack3() {
		return encTrack3;
	}

	public void setEncTrack3(String encTrack3) {
		this.encTrack3 = encTrack3;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getEncPin() {
		return encPin;
	}

	public void setEncPin(String encPin) {
		this.encPin = encPin;
	}

	public String getKsn() {
		return ksn;
	}

	public void setKsn(String ksn) {
		this.ksn = ksn;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getValue14() {
		return a14;
	}

	public void setValue14(String value14) {
		this.a14 = value14;
	}

	public String getValue23() {
		return a23;
	}

	public void setValue23(String value23) {
		this.a23 = value23;
	}

	public String getValue55() {
		return a55;
	}

	public void setValue55(String value55) {
		this.a55 = value55;
	}
}
