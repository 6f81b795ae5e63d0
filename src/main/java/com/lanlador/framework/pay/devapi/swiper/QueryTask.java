/*
 * Queries the balance of the card already in service.cardInfo through payService.getBalance in the
 * background and opens a page chosen by the result. Success, or a message equal to "成功", opens
 * page 42 with the amount and masked card number. Code 29 opens page 1 and asks the user to
 * reopen. Other failures open page 39 with the code and message and set PayConfig.needRefresh. A
 * null result or code -1 counts as a network failure. The task ignores its arguments, so the card
 * must be read first.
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

/**
 * 查询卡余额
 *
 */
class QueryTask extends AnimDialogTask {

	final BluetoothPosService service;

	public QueryTask(BluetoothPosService service, Activity activity, String message, String errorMessage, boolean dismissAfterResult) {
		super(activity, message, errorMessage, dismissAfterResult);
		this.service=service;
	}

	public AmountInfo queryData(String... args) {
		AmountInfo outinfo = null;
		try {

				outinfo = service.payService.getBalance(service.cardInfo);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}

		return outinfo;
	}

	public AmountInfo doInBackground(String... args) {
		return queryData(args);
	}

	public void showResult(AmountInfo result) {
		if (result == null || result.getCode() == -1) {
			service.callback.sendMessage(service.callback.toastMessage("获取数据失败,请检查网络设置"));
			service.activity.finish();
			return;
		}
		// isSuccess is tested first, so getMsg is read only on failure, where a null message would
		// throw.
		if (result.isSuccess() || result.getMsg().equals("成功")) {
			Bundle d = new Bundle();
			d.putFloat("money", result.getAmount());
			d.putString("cardnumber", service.cardInfo.getMaskedPAN().toString());
			UiEnv.getInstance().openPage(42, d);
			service.activity.finish();
		} else { // 查询失败
			if (result.getCode() == 29) {
				UiEnv.getInstance().openPage(1, null);
				service.callback.sendMessage(service.callback.statusMessage("请重新打开本页面再试"));
			} else {
				Bundle d = new Bundle();
				d.putString("suceessdetail", "查询失败");
				// The detail line joins code and message, e.g. code 12 with message "x" gives
				// "[12]x".
				d.putString("detail", "[" + result.getCode() + "]" + result.getMsg());
				d.putBoolean("SORF", false);
				PayConfig.needRefresh=true;
				UiEnv.getInstance().openPage(39, d);
				service.activity.finish();
			}
		}
	}


	@Override
	public Object doInBackground(Object... args) {
		return doInBackground(java.util.Arrays.copyOf(args, args.length, String[].class));
	}

	@Override
	public void onResult(Object result) {
		showResult((AmountInfo) result);
	}
}
