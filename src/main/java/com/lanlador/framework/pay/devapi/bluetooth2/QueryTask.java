/*
 * Queries a card balance through the payment API and opens a result page: doInBackground calls
 * requestQuery, and onResult hands its answer to handleQueryResult. The query reads the swiper's
 * cardInfo, so cardInfo must be filled before the task runs; the string arguments are not read.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.model.AmountInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class QueryTask extends AnimDialogTask {
	final BluetoothEmvSwiper owner;

	public QueryTask(BluetoothEmvSwiper owner, Activity activity, String title,
			String content, boolean dismissAfterResult) {
		super(activity, title, content, dismissAfterResult);
		this.owner = owner;
	}

	public AmountInfo requestQuery(String... args) {
		AmountInfo amountInfo = null;
		try {
			// JSON and message failures are printed and give null, which is handled below the same
			// way as code -1.
			amountInfo = owner.payApi.getBalance(owner.cardInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}

		return amountInfo;
	}

	public void handleQueryResult(AmountInfo amountInfo) {
		if (amountInfo != null && amountInfo.getCode() != -1) {
			// Success is also accepted when the message text equals "成功", even if isSuccess
			// returns false.
			if (amountInfo.isSuccess()|| amountInfo.getMsg().equals("成功")) {
				Bundle nBundle = new Bundle();
				nBundle.putFloat("money", amountInfo.getAmount());
				nBundle.putString("cardnumber", owner.cardInfo.getMaskedPAN().toString());
				UiEnv.getInstance().openPage(42, nBundle);
				owner.activity.finish();
			} else {
				// Code 29 opens page 1 with no bundle and, unlike the other branches, leaves this
				// activity open.
				if (amountInfo.getCode() == 29) {
					UiEnv.getInstance().openPage(1, null);
					owner.notifier.sendMessage(owner.notifier.statusMessage("请重新打开本页面再试"));
				} else {// 查询余额失败返回
					Bundle nBundle = new Bundle();
					nBundle.putString("suceessdetail", "查询失败");
					// The detail reads "[code]message", so code 12 with message X gives "[12]X".
					nBundle.putString("detail",
							"[" + amountInfo.getCode() + "]" + amountInfo.getMsg());
					nBundle.putBoolean("SORF", false);
					PayConfig.needRefresh = true;
					UiEnv.getInstance().openPage(39, nBundle);
					owner.activity.finish();
				}
			}
		} else {
			owner.notifier.sendMessage(owner.notifier.toastMessage("获取数据失败,请检查网络设置"));
			owner.activity.finish();
		}

	}

	@Override
	public void onResult(Object result) {
		handleQueryResult((AmountInfo) result);
	}

	@Override
	public Object doInBackground(Object... args) {
		return requestQuery((String[]) args);
	}
}
