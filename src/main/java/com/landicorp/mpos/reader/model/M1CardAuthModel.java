/*
 * Plain holder for the key type, sector number and key string used to authenticate a sector of an
 * M1 card; it does no encoding itself, and sectorNo defaults to 0 when never set.
 */
package com.landicorp.mpos.reader.model;

import com.landicorp.mpos.reader.BasicReaderListeners;

public class M1CardAuthModel {
	/**密钥类型*/
	public BasicReaderListeners.CryptType cyptType;
	/**卡扇区号*/
	public int sectorNo;
	/**卡密码*/
	public String cardCrypt;
	
	public String getCardCrypt() {
		return cardCrypt;
	}
	public BasicReaderListeners.CryptType getCyptType() {
		return cyptType;
	}
	public int getSectorNo() {
		return sectorNo;
	}
	public void setCardCrypt(String cardCrypt) {
		this.cardCrypt = cardCrypt;
	}
	public void setCyptType(BasicReaderListeners.CryptType cyptType) {
		this.cyptType = cyptType;
	}
	public void setSectorNo(int sectorNo) {
		this.sectorNo = sectorNo;
	}
	
	

}
