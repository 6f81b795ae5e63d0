package com.landicorp.mpos.reader.model;

/**
 * Options for continuing a trade. Unlike CardHolderAuthentication, these constants carry no
 * explicit byte codes.
 */
public enum MPosEMVContinueTradeResult$EMVContinueTradeOption {
	/**同意*/
	APPROVE,
	/**拒绝*/
	DENIAL,
	/**请求银行*/
	ONLINE_REQUEST,
	/**回退*/
	IC_FALL_BACK,
	/**IC卡数据错误*/
	IC_CARD_DATA_ERROR
}
