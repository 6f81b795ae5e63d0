package com.landicorp.mpos.reader.model;

/**持卡人验证方式*/
public enum MPosEMVProcessResult$CardHolderAuthentication {
	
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
	 * Explicit codes 0 to 5, independent of declaration order. Reordering the constants does not
	 * change value(), but each code must stay unique.
	 */
	private byte value;
	
	private MPosEMVProcessResult$CardHolderAuthentication(byte value)
	{
		this.value = value;
	}
	
	public byte value()
	{
		return value;
	}
}
