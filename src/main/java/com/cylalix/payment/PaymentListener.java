package com.cylalix.payment;

import java.util.HashMap;

/**
 * 支付监听类
 */
public interface PaymentListener {
	// 获取结果
	void onResult(HashMap result);
	// 激活
	void onStatus(boolean status);
	//获取能力
	void onCapabilities(boolean[] flags);
	//获取卡信息
	void onCardRead(HashMap result);
	//获取是否激活
	void onActivated(boolean result);
	//读卡成功，获取PIN之前
	void onPinResult(HashMap result);
	
}
