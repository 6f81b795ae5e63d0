package com.lanlador.framework.pay.core;

/**
 * 客户端网页: 服务中心, 问题反馈, 新手引导等
 */
public enum WebPage {
	URL_SERVICECENTER("servicecenter"), URL_QUESTFEEDBACK("questfeedback"), URL_BEGINGUIDE("beginguide"),
	URL_NEARPOINT("nearpoint"), URL_SWIPERORDER("swiperorder"), URL_NEWSPAPERQUERY("newspaperquery");

	private final String page;

	private WebPage(String page) {
		this.page = page;
	}

	/**
	 * For example, URL_NEARPOINT gives clientWebUrl + clientPath + "nearpoint.html". AppEnv.init
	 * must have run first.
	 */
	public String getUrl() {
		AppEnv env = AppEnv.getInstance();
		return env.clientWebUrl + env.clientPath + page + ".html";
	}
}
