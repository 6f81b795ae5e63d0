/*
 * Declares merchant profile fields on a response, all as strings: ids and names, contact details,
 * licence, bank account, card holder and an industry code, description and fee. The fields are
 * private and the class has no accessors, so they can be reached only through reflection or Java
 * serialization.
 */
package com.lanlador.framework.pay.model;

public class MerchantInfo extends BaseResponse {
	private static final long serialVersionUID = -8843634564666052726L;

	private String merchantId;
	private String merchantName;
	private String address;
	private String phone;
	private String eMail;
	private String remark;
	private String name;
	private String count;
	private String licenceNum;
	private String bankName;
	private String bankAccount;
	private String holdCardPersonName;
	private String cardNum;
	private String industryDescriptionCode; //行业描述编码
	private String industryDescription; //行业描述
	/**
	 * The fee is a String, so a caller must parse it before doing any arithmetic.
	 */
	private String industryFee;//行业手续费
}
