/*
 * Queries the balance for the controller's card data under a loading dialog and opens a page for
 * the outcome. A null result or code -1 shows a network toast and finishes the activity. Success
 * opens page 42 with the amount as a float and the masked PAN. Any other failure opens page 39
 * with a failure detail, sets "SORF" to false, sets PayConfig.needRefresh and finishes the
 * activity.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class QueryTask2 extends AnimDialogTask {

	final BtSwiperController session;

	public QueryTask2(BtSwiperController session, Activity context, String loadingMessage, String errorMessage, boolean flag) {
		super(context, loadingMessage, errorMessage, flag);
		this.session = session;
	}

	public AmountInfo queryInBackground(String... params) {
		AmountInfo amountInfo = null;
		try {
			amountInfo = session.payApi.getBalance(session.cardInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e1) {
			e1.printStackTrace();
		}
		return amountInfo;
	}

	public void onQueryResult(AmountInfo amountInfo) {
		if (amountInfo == null || amountInfo.getCode() == -1) {
			session.messenger.sendMessage(session.messenger.toastMessage("获取数据失败,请检查网络设置"));
			session.activity.finish();
		} else {
			// Success also counts when the message is exactly "成功". When isSuccess is false,
			// getMsg must not be null here.
			if (amountInfo.isSuccess() || amountInfo.getMsg().equals("成功")) {
				Bundle bundle = new Bundle();
				bundle.putFloat("money", amountInfo.getAmount());
				bundle.putString("cardnumber", session.cardInfo.getMaskedPAN().toString());
				UiEnv.getInstance().openPage(42, bundle);
				session.activity.finish();
			}else if(amountInfo.getCode() == 29){
				UiEnv.getInstance().openPage(1, null);
				session.messenger.sendMessage(session.messenger.statusMessage("请重新打开本页面再试"));
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("suceessdetail", "查询失败");

				// The detail combines code and message, e.g. code 12 with message "x" gives
				// "[12]x".
				bundle.putString("detail", "[" + amountInfo.getCode()+ "]" + amountInfo.getMsg());
				bundle.putBoolean("SORF", false);
				PayConfig.needRefresh = true;
				UiEnv.getInstance().openPage(39, bundle);
				session.activity.finish();
			}
		}

	}

	@Override
	public void onResult(Object result) {
		onQueryResult((AmountInfo) result);
	}

	@Override
	public Object doInBackground(Object... params) {
		return queryInBackground((String[])params);
	}
}
