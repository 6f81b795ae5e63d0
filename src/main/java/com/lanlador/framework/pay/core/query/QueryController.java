/*
 * Lets the host ask a ResultSource, here a LocationQuery, whether the current location is served,
 * either synchronously or through QueryTask. Both paths read the static GlobalSwitch.enabled. When
 * it is off they report code 0 without any query, so a disabled check counts as a pass.
 */
package com.lanlador.framework.pay.core.query;

import android.content.Context;

import com.lanlador.framework.pay.core.query.geo.LocationQuery;

/**
 * 定位微服务快捷入口，用于:<br>
 * 1）启动位置服务，判断用户当前所在城市是否在允许的城市范围内
 * 
 * 
 */
public class QueryController {
	private Context context;
	ResultSource service;
	
	/**
	 * 此Controller的生命周期，宿主需与位置服务保持同步
	 * @param context
	 */
	public QueryController(Context context) {
		this.context = context;
		service = new LocationQuery();
	}
	
	/**
	 * 以同步的方式取查询结果，劝君慎用
	 * @return 参见数据结构说明
	 */
	public Result fetchResult(){
		Result result = new Result();
		result.setCode(0);
		if(GlobalSwitch.enabled){
			result = service.getResult();
			if (result.getCode() == 0) {
			}
		}
		return result;
	}

	/**
	 * 以异步的方式获取授权信息，在回调函数中处理返回结果
	 * @param handler 通过此回调函数来实现异步机制
	 */
	public void fetchAsync(ResultHandler handler) {
		if (GlobalSwitch.enabled) {
			QueryTask task = new QueryTask(this, handler);
			task.execute();
		} else {
			handler.sendMessage(handler.obtainMessage(1, 0));
		}
	}

	/**
	 * 设置位置微服务的总开关，true时发起网络请求，否则忽略
	 * @param enabled 位置服务总开关
	 */
	public void setEnabled(boolean enabled){
		// The flag is static, so it affects every controller and every task started after this
		// call.
		GlobalSwitch.enabled = enabled;
	}
}
