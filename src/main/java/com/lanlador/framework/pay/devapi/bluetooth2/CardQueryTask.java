/*
 * Looks up the balance of the card held by the swiper service and sends the user to a result page.
 * queryCardRecord calls the pay API with the service's card data and returns null on a JSON or
 * message error. handleQueryResult then picks one of four outcomes from that value. Every outcome
 * except the code 29 case finishes the service's activity after it sends a message or opens a
 * page.
 */
package com.lanlador.framework.pay.devapi.bluetooth2;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.model.AmountInfo;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class CardQueryTask extends AnimDialogTask {
	final BluetoothSwiperService service;

	public CardQueryTask(BluetoothSwiperService service, Activity activity,
			String title, String message, boolean dismissAfterResult) {
		super(activity, title, message, dismissAfterResult);
		this.service = service;
	}

	/**
	 * The arguments are ignored. The lookup uses only service.cardInfo, so a card read must have
	 * filled it first.
	 */
	public AmountInfo queryCardRecord(String... args) {
		try {
			return service.payApi.getBalance(service.cardInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void handleQueryResult(AmountInfo amountInfo) {
		if (amountInfo != null && amountInfo.getCode() != -1) {
			// A reply counts as a failure only when isSuccess is false and the message is also not
			// "成功". A reply carrying that message therefore takes the success branch even if
			// isSuccess is false.
			if (!amountInfo.isSuccess() && !amountInfo.getMsg().equals("成功")) {
				if (amountInfo.getCode() == 29) {
					// Unlike the other outcomes, this branch leaves the activity open.
					UiEnv.getInstance().openPage(1, null);
					service.messenger.sendMessage(service.messenger.statusMessage("请重新打开本页面再试"));
                } else {
					Bundle bundle = new Bundle();
					bundle.putString("suceessdetail", "查询失败");
					bundle.putString("detail", "[" + amountInfo.getCode()
							+ "]" + amountInfo.getMsg());
					bundle.putBoolean("SORF", false);
					PayConfig.needRefresh = true;
					UiEnv.getInstance().openPage(39, bundle);
					service.activity.finish();
				}
			} else {
				Bundle bundle = new Bundle();
				bundle.putFloat("money", amountInfo.getAmount());
				bundle.putString("cardnumber",service.cardInfo.getMaskedPAN().toString());
				UiEnv.getInstance().openPage(42, bundle);
				service.activity.finish();
			}
		} else {
			service.messenger.sendMessage(service.messenger.toastMessage("获取数据失败,请检查网络设置"));
			service.activity.finish();
		}
	}

	@Override
	public void onResult(Object result) {
		handleQueryResult((AmountInfo) result);
	}
	@Override
	public Object doInBackground(Object... params) {
		return queryCardRecord((String[]) params);
	}
}
