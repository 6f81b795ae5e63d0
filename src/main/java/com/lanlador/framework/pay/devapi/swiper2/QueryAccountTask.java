/*
 * Fetches the balance for the service's current cardInfo in the background and opens a page based
 * on the outcome. ServiceHandler message 6 starts it for tradeType 1 with an empty argument array.
 */
package com.lanlador.framework.pay.devapi.swiper2;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONException;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.model.AmountInfo;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.widget.AnimDialogTask;

class QueryAccountTask extends AnimDialogTask {

	final BbposBtCardService service;

	public QueryAccountTask(BbposBtCardService service, Activity activity,
			String waitMessage, String errorMsg, boolean autoQuit) {
		super(activity, waitMessage, errorMsg, autoQuit);
		this.service = service;
	}

	public AmountInfo queryAccount(String... values) {
		AmountInfo dio = null;
		try {
			// The String arguments are ignored; the query uses service.cardInfo, which must be set
			// by then.
			dio = service.paymentApi.getBalance(service.cardInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return dio;
	}

	public void showQueryResult(AmountInfo result) {
		// A null result or code -1 is reported as a network failure.
		if (result == null || result.getCode() == -1) {
			service.uiCallback.sendMessage(service.uiCallback
					.toastMessage("获取数据失败,请检查网络设置"));
			service.activity.finish();
		} else if (result.isSuccess() || result.getMsg().equals("成功")) {
			Bundle bun = new Bundle();
			bun.putFloat("money", result.getAmount());
			bun.putString("cardnumber", service.cardInfo.getMaskedPAN()
					.toString());
			UiEnv.getInstance().openPage(42, bun);
			service.activity.finish();
		} else if (result.getCode() == 29) {
			// Code 29 opens page 1 and leaves this activity open, showing a status asking the user
			// to reopen the page.
			UiEnv.getInstance().openPage(1, null);
			service.uiCallback.sendMessage(service.uiCallback
					.statusMessage("请重新打开本页面再试"));
		} else {
			Bundle bun = new Bundle();
			bun.putString("suceessdetail", "查询失败");
			// For example, code 5 with message "x" gives "[5]x"; needRefresh is set before page 39
			// opens.
			bun.putString("detail",
					"[" + result.getCode() + "]" + result.getMsg());
			bun.putBoolean("SORF", false);
			PayConfig.needRefresh = true;
			UiEnv.getInstance().openPage(39, bun);
			service.activity.finish();
		}
	}

	// 重写父类方法
	@Override
	public void onResult(Object data) {
		showQueryResult((AmountInfo) data);
	}

	@Override
	public Object doInBackground(Object... arg0) {
		return queryAccount((String[]) arg0);
	}
}
