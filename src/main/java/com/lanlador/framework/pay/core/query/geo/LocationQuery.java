/*
 * Decides whether the device's last known position lies inside the served area. It validates the
 * position, sends longitude and latitude as strings to PayApi.judgeOrganZone, and maps the reply
 * onto a Result: code 0 means inside, and code 1 carries a user message.
 */
package com.lanlador.framework.pay.core.query.geo;

import android.location.Location;

import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.query.Result;
import com.lanlador.framework.pay.core.query.ResultSource;
import com.lanlador.framework.pay.model.BaseResponse;

import org.json.JSONException;

/**
 * 实现定位维服务的启动逻辑，包含网络请求
 * 
 * 
 */
public class LocationQuery implements ResultSource {
	private PayApi paymentService;
	/**
	 * 获取定位判断结果
	 * @return 结果码
	 */
	@Override
	public Result getResult() {
		Result result = new Result();
		// -9999 is only the starting code; every branch below overwrites it with 0 or 1.
		result.setCode(-9999);
		Location location = AppEnv.getInstance().locationHelper.getLastLocation();
		if (isLocationValid(location)) {
			try {
				// The API is looked up from AppEnv on first use and cached in the field for later
				// calls.
				if(paymentService==null){
					paymentService = AppEnv.getInstance().payApi;
					}
				BaseResponse response = paymentService.judgeOrganZone(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
				if(response != null && response.getCode() == 1){
					result = new Result();
					result.setCode(0);
				} else {
					result = new Result();
					result.setCode(1);
					result.setSubCode(0);
					result.setMessage("您当前位置超出服务范围，错误码88");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result.setCode(1);
				result.setMessage("定位判断请求失败，请联系客服");
			}
		} else {
			result.setCode(1);
			result.setSubCode(-9998);
			result.setMessage("获取当前位置失败，请联系客服");
		}
		return result;
	}

	/**
	 * 判断location对象的有效性，简单的校验是否有非零经纬度信息
	 * @param location
	 * @return
	 */
	public boolean isLocationValid(Location location) {
		// A coordinate of exactly 0 on either axis counts as no fix, e.g. longitude 0.0 with
		// latitude 30.5 is rejected.
		return location != null && location.getLongitude() != 0
				&& location.getLatitude() != 0;
	}

}
