/*
 * Callbacks passed to DeviceApi.startEmvTransaction, adding transaction prompts, the swipe result
 * with amount and card type, and an EMV start signal to the base controller listener.
 */
package com.lanlador.framework.pay.devapi.device;

import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.swiper.SwipResult;

import java.math.BigDecimal;

public abstract interface EmvListener extends EmvControllerListener {

	/**
	 * 提示发卡或重新插拔磁条卡等操作，例如提示Insert card，swipe card，try another interface
	 */
	public abstract void onTransInfo(EmvTransInfo emvTransInfo);

	public abstract void onSwipeResult(SwipResult swipResult,
			BigDecimal amount, int cardType);

	/**
	 * 启动emv事务
	 */
	public abstract void onEmvStart();
}
