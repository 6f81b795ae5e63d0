/*
 * Dispatches messages on their arg1 value: 0 calls onSuccess and 1 calls onResult with the whole
 * message. The controller given at construction is kept in a package-visible final field for
 * subclasses.
 */
package com.lanlador.framework.pay.core.query;

import android.os.Handler;
import android.os.Message;

/**
 * 提供异步调用接口，供具体实现者完成自己业务
 * 
 * 
 */
public abstract class ResultHandler extends Handler {
	final QueryController controller;

	/**
	 * 要求QueryController作为参数，实现业务处理完毕后对控制器生命周期的引用
	 * @param controller
	 */
	public ResultHandler(QueryController controller) {
		this.controller = controller;
	}


	
	/**
	 * 通知调用代码查询渠道为开放
	 */
	abstract public void onSuccess();

	
	/**
	 * 通知调用代码查询渠道不可用
	 * @param message
	 */
	abstract public void onResult(Message message);

	/**
	 * 按结果码分发消息：0调用onSuccess，1调用onResult
	 */
	@Override
	public void handleMessage(Message msg) {
		// An arg1 other than 0 or 1 reaches neither callback.
		switch (msg.arg1) {
		case 0:
			onSuccess();
			break;
		case 1:
			onResult(msg);
			break;
		}
		// The base handleMessage runs after dispatch for every arg1 value, including unmatched
		// ones.
		super.handleMessage(msg);
	}
}
