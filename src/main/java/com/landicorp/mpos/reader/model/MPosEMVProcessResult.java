/*
 * Holds the values reported back after an EMV card process, such as the account number, track 2
 * data and its cipher text, holder details and the verification way used. It is a plain holder
 * with no encoding. The nested enum gives each verification way a fixed one-byte code from 0 to 5.
 */
package com.landicorp.mpos.reader.model;

/**
 * EMV结果
 */
public class MPosEMVProcessResult {
	/**持卡人验证结果*/
	private CardHolderAuthentication authentication;
	/**卡持卡人姓名*/
	private String cardHolderName;
	/**持卡人证件号码*/
	private String credentialNo;
	/**持卡人证件类型*/
	private String credentialType;
	/**卡有效到期日期*/
	private String expireData;
	/**主账号*/
	private String pan;
	/**主账号序列号*/
	private String panSerial;
	/**终端随机值*/
	private String randomCode;
	/**2磁道数据*/
	private String track2;
	/**2磁道密文*/
	private String tracke2Cipher;

	public CardHolderAuthentication getAuthentication() {
		return authentication;
	}

	public String getCardHolderName() {
		return cardHolderName;
	}

	public String getCredentialNo() {
		return credentialNo;
	}

	public String getCredentialType() {
		return credentialType;
	}

	public String getExpireData() {
		return expireData;
	}

	public String getPan() {
		return pan;
	}

	public String getPanSerial() {
		return panSerial;
	}

	public String getRandomCode() {
		return randomCode;
	}

	public String getTrack2() {
		return track2;
	}

	public String getTracke2Cipher() {
		return tracke2Cipher;
	}

	public void setAuthentication(CardHolderAuthentication authentication) {
		this.authentication = authentication;
	}

	public void setCardHolderName(String cardHolderName) {
		this.cardHolderName = cardHolderName;
	}

	public void setCredentialNo(String credentialNo) {
		this.credentialNo = credentialNo;
	}

	public void setCredentialType(String credentialType) {
		this.credentialType = credentialType;
	}

	public void setExpireData(String expireData) {
		this.expireData = expireData;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}

	public void setPanSerial(String panSerial) {
		this.panSerial = panSerial;
	}

	public void setRandomCode(String randomCode) {
		this.randomCode = randomCode;
	}

	public void setTrack2(String track2) {
		this.track2 = track2;
	}

	public void setTracke2Cipher(String tracke2Cipher) {
		this.tracke2Cipher = tracke2Cipher;
	}

	/**持卡人验证方式*/
	public enum CardHolderAuthentication {
	
		/**不支持持卡人验证*/
		 WITHOUT_ONLINE_PIN ((byte) 0),
		/**联机密码验证*/
		 ONLINE_PIN_AUTH((byte)1),
		/**脱机密码验证*/
		OFFLINE_PIN_AUTH ((byte) 2),
		/**凭证验证*/
		CREDENTIAL_AUTH ((byte) 3),
		/**IC卡刷卡失败(ICFallBack)*/
		IC_FALL_BACK ((byte) 4),
		/**IC卡刷卡数据错误(ICCardDataError)*/
		IC_CARD_DATA_ERROR ((byte) 5);
		/**
		 * The code is stored explicitly, so reordering the constants does not change the byte each
		 * one maps to.
		 */
		private byte value;
	
		private CardHolderAuthentication(byte value)
		{
			this.value = value;
		}
	
		/**
		 * Returns the fixed wire code, for example 2 for OFFLINE_PIN_AUTH.
		 */
		public byte value()
		{
			return value;
		}
	}
}
