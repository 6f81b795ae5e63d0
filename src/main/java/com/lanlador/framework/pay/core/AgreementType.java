package com.lanlador.framework.pay.core;

/**
 * 各业务协议的网页, 地址建立在客户端网页地址上
 */
public enum AgreementType {
	URL_GERENSHOUKUAN("gerenshoukuan"), URL_JISUSHOUKUAN("jisushoukuan"), URL_ZHTX("zhtx"),
	URL_ZHTX_NEW("zhtx_new"), URL_ZHCZ("zhcz"), URL_ZHCZ_NEW("zhcz_new"),
	URL_YINHANGKARENZHENG("yinhangkarenzheng"), URL_XYKHK("xykhk"), URL_SJCZ("sjcz"),
	URL_SHISHISHOUKUAN("shishishoukuan"), URL_SHIMINGRENZHENG("shimingrenzheng"),
	URL_HUIYUANZHUCE("huiyuanzhuce"), URL_CJZZ("cjzz"), URL_ZZHK("zzhk"), URL_SHOUKUAN("shoukuan"),
	URL_HUIYUANZHUANZHANG("huiyuanzhuanzhang"), URL_GGSYJF("ggsyjf"), URL_GERENFUKUAN("gerenfukuan");

	private final String page;

	private AgreementType(String page) {
		this.page = page;
	}

	/**
	 * The URL is built anew on each call, so AppEnv.init must run first or getInstance throws. For
	 * example, URL_ZHTX gives clientWebUrl + clientPath + "agreement/zhtx.html".
	 */
	public String getUrl() {
		AppEnv env = AppEnv.getInstance();
		return env.clientWebUrl + env.clientPath + "agreement/" + page + ".html";
	}
}
