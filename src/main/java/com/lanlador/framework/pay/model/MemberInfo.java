/*
 * Member profile holding identifiers, contact and city, a session token and expiry, terminal ids,
 * status and spare text slots, a bank card and merchant details. copyFrom fills the profile part
 * from a CashInfo and creates the card on first use; every other field comes through its own
 * setter. name, token, cityName, term_mac, headUrl, state_msg and memo start as empty strings,
 * while uid, address, pos_id, term_id and the str fields start null.
 */
package com.lanlador.framework.pay.model;

import com.lanlador.framework.util.AppUtil;
import java.util.ArrayList;

public class MemberInfo extends BaseResponse {

	private static final long serialVersionUID = 48524954894512597L;
	/**
	 * phone is a long, so leading zeros are lost: the string "0123" parsed in copyFrom is stored
	 * as 123.
	 */
	private long memberId, phone, time;
	private String uid, address, pos_id, term_id, str1, str2, str3, str4;
	private int sex, cityID, isSave;

	private String name = "", token = "", cityName = "", term_mac = "";
	private String headUrl = "";
	/**
	 * Null until setCard or copyFrom runs. copyFrom creates a BankCard only when this is null, so
	 * an existing card keeps its id and selection flag.
	 */
	private BankCard card;
	private int state;
	private String state_msg = "";
	private String memo = "";
	private int merchant_status;
	private String merchant_name;
	private String merChantIdentifyId;
	private MerchantInfo merchantInfoRecord;
	private ArrayList merchantList;
	private int status1, status2, status3, status4;
	private String todayAccount;
	private String amount;
	/**
	 * Stored as given; nothing here converts it to an absolute time or compares it with time.
	 */
	private long expires_in;
	private String referer;

	public BankCard getCard() {
		return card;
	}

	public int getState() {
		return state;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getStateMsg() {
		return state_msg;
	}

	public String getMemo() {
		return memo;
	}

	public int getMerchantStatus() {
		return merchant_status;
	}

	public String getMerchantName() {
		return merchant_name;
	}

	public void setIsSave(int isSave) {
		this.isSave = isSave;
	}

	public void setPhone(long phone) {
		this.phone = phone;
	}

	/**
	 * The amount, to-cash amount, email and success flag of the CashInfo are not carried over.
	 */
	public void copyFrom(CashInfo info) {
		// Runs first, so a null or non-numeric phone makes Long.parseLong throw
		// NumberFormatException before any field changes. For example, "12345" becomes 12345L.
		setPhone(Long.parseLong(info.getPhone()));
		setName(info.getName());
		setUid(info.getUid());
		// Parsed only if AppUtil.isNumeric accepts the text, after which Integer.parseInt turns,
		// for example, "1" into 1. Otherwise the previous sex value stays.
		if (AppUtil.isNumeric(info.getSex()))
			setSex(Integer.parseInt(info.getSex()));
		if (getCard() == null)
			setCard(new BankCard());
		// The CashInfo bank name goes into the card's cardname field.
		getCard().setCardholder(info.getCardHolder());
		getCard().setCardname(info.getBankName());
		getCard().setCardNumber(info.getCardNo());
		// From here on, values are assigned exactly as returned, so a null in the CashInfo
		// overwrites defaults such as the empty headUrl.
		setHeadUrl(info.getHeadUrl());
		setState(info.getState());
		setStateMsg(info.getStateMsg());
		setMerchantStatus(info.getMerchantStatus());
		setMerchantName(info.getMerchantName());
		setMemo(info.getMemo());
		setReferer(info.getReferer());
		setAddress(info.getAddress());
	}

	public void setCard(BankCard card) {
		this.card = card;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIsSave() {
		return isSave;
	}

	public void setCityID(int cityID) {
		this.cityID = cityID;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public long getPhone() {
		return phone;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setMemberId(long memberId) {
		this.memberId = memberId;
	}

	public String getName() {
		return name;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setExpiresIn(long expires_in) {
		this.expires_in = expires_in;
	}

	public String getUid() {
		return uid;
	}

	public void setPosId(String pos_id) {
		this.pos_id = pos_id;
	}

	public void setStatus1(int status1) {
		this.status1 = status1;
	}

	public String getToken() {
		return token;
	}

	public void setTermId(String term_id) {
		this.term_id = term_id;
	}

	public void setStatus2(int status2) {
		this.status2 = status2;
	}

	public int getCityID() {
		return cityID;
	}

	public void setTermMac(String term_mac) {
		this.term_mac = term_mac;
	}

	public void setStatus3(int status3) {
		this.status3 = status3;
	}

	public String getCityName() {
		return cityName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setStatus4(int status4) {
		this.status4 = status4;
	}

	public long getTime() {
		return time;
	}

	public void setStr1(String str1) {
		this.str1 = str1;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getPosId() {
		return pos_id;
	}

	public void setStr2(String str2) {
		this.str2 = str2;
	}

	public void setMerchantStatus(int merchant_status) {
		this.merchant_status = merchant_status;
	}

	public String getTermId() {
		return term_id;
	}

	public void setStr3(String str3) {
		this.str3 = str3;
	}

	public String getTermMac() {
		return term_mac;
	}

	public void setStr4(String str4) {
		this.str4 = str4;
	}

	public int getSex() {
		return sex;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setStateMsg(String state_msg) {
		this.state_msg = state_msg;
	}

	public String getAddress() {
		return address;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public int getStatus1() {
		return status1;
	}

	public void setMerchantName(String merchant_name) {
		this.merchant_name = merchant_name;
	}

	public int getStatus2() {
		return status2;
	}

	public void setReferer(String referer) {
		this.referer = referer;
	}

	public int getStatus3() {
		return status3;
	}

	public int getStatus4() {
		return status4;
	}

	public String getStr1() {
		return str1;
	}

	public String getStr2() {
		return str2;
	}

	public String getStr3() {
		return str3;
	}

	public String getStr4() {
		return str4;
	}

	public long getMemberId() {
		return memberId;
	}

	public long getExpiresIn() {
		return expires_in;
	}

}
