/*
 * Account and cash details for one user: contact fields, an amount and an amount to cash, bank
 * card fields, merchant state, a state code with its message, and a success flag.
 * MemberInfo.copyFrom reads the phone, name, uid, sex, card, head URL, state, merchant, memo,
 * referer and address values into a MemberInfo, so those getters feed that conversion.
 */
package com.lanlador.framework.pay.model;

public class CashInfo extends BaseResponse {

	private static final long serialVersionUID = 2445555244999156474L;
	/**
	 * name starts as an empty string while phone and uid start null. MemberInfo.copyFrom parses
	 * phone with Long.parseLong, which throws NumberFormatException on null or non-numeric text.
	 */
	private String phone, name = "", uid;
	/**
	 * Sex is held as text; MemberInfo.copyFrom turns it into an int only when AppUtil.isNumeric
	 * accepts it.
	 */
	private String sex; 
	/**
	 * Both amounts start as empty strings rather than null, so reading them before any set returns
	 * "".
	 */
	private String amount = "";
	private String to_cash_amount = "";	
	private String bank_name;
	private String card_holder;// 卡主
	private String card_no;
	private String address;
	private String memo;;
	/**
	 * merchant_status is an int and merchant_name a string, set separately; MemberInfo.copyFrom
	 * copies both.
	 */
	private int merchant_status;
	private String merchant_name;
	private String referer;
	private String email;

	private String headUrl; // 头像URL
	private int state;
	private String state_msg; // 状态提示信息

	/**
	 * This class's own success flag, read and written through its overrides of BaseResponse's
	 * setSuccess and isSuccess.
	 */
	private boolean isSuccess;
	
	public void setState(int state) {
		this.state = state;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public void setSuccess(boolean success) {
		this.isSuccess = success;
	}

	public String getPhone() {
		return this.phone;
	}

	public void setMerchantStatus(int status) {
		this.merchant_status = status;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return this.uid;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSex() {
		return this.sex;
	}
	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return this.address;
	}
	
	public void setAmount(String someAmount) {
		this.amount = someAmount;
	}

	public String getAmount() {
		return this.amount;
	}
	
	public void setToCashAmount(String amount){
		this.to_cash_amount = amount;
	}
	
	public String getToCashAmount(){
		return this.to_cash_amount;
	}
	
	public void setBankName(String bank) {
		this.bank_name = bank;
	}

	public String getBankName() {
		return this.bank_name;
	}

	public void setCardHolder(String holder) {
		this.card_holder = holder;
	}

	@Override
	public boolean isSuccess() {
		return this.isSuccess;
	}

	public String getCardHolder() {
		return this.card_holder;
	}

	public void setCardNo(String no) {
		this.card_no = no;
	}

	public String getCardNo() {
		return this.card_no;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public int getState() {
		return state;
	}

	public void setStateMsg(String stateMsg) {
		this.state_msg = stateMsg;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setMerchantName(String merchant_name) {
		this.merchant_name = merchant_name;
	}

	public String getStateMsg() {
		return state_msg;
	}

	public void setReferer(String referer) {
		this.referer = referer;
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

	public String getReferer() {
		return referer;
	}

	public void setEmail(String email) {
		this.email = email;
	}

}
