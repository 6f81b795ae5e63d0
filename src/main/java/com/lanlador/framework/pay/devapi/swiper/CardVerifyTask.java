/*
 * Verifies a bank card through payService.checkBankCard on a background dialog task and acts on
 * the outcome in onResult. The Object overrides convert the arguments to String[] and cast the
 * result, delegating to the typed doInBackground and showResult. A successful state code 2
 * continues the flow with handler message 8, other successful codes open page 82 with the code as
 * "type", and failures finish the activity.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.StateResult;
import com.lanlador.framework.widget.AnimDialogTask;

import com.lanlador.framework.http.MessageException;
import org.json.JSONException;

/**
 * 验证卡
 * 
 *
 */
class CardVerifyTask extends AnimDialogTask {

    final BluetoothPosService service;

    public CardVerifyTask(BluetoothPosService service, Activity activity, String message, String errorMessage, boolean dismissAfterResult) {
		super(activity, message, errorMessage, dismissAfterResult);
		this.service=service;
	}

	public StateResult queryData(String... args) {
		StateResult result=null;
		try {
			// Only args[0] is used, and calling with no arguments throws outside this catch. JSON
			// or message errors are logged and leave result null, which showResult reports as a
			// network failure.
			result = service.payService.checkBankCard(args[0]);

		} catch (JSONException | MessageException e) {
			e.printStackTrace();
		}

		return result;
	}

	public StateResult doInBackground(String... args) {
		return queryData(args);
	}

	public void showResult(StateResult result) {
		if (result == null || result.getCode() == -1) {
			service.callback.sendMessage(service.callback.toastMessage("获取数据失败,请检查网络设置"));
			service.activity.finish();
			return;
		}
		if (result.isSuccess()) {
			if (result.getStateCode() == 2) {
                service.handler.sendEmptyMessage(8);
			} else {
				Bundle data = new Bundle();
				data.putInt("type", result.getStateCode());
				UiEnv.getInstance().openPage(82, data);
				service.activity.finish();
			}
		} else { // 验证失败
			service.callback.sendMessage(service.callback.toastMessage("验证卡失败"));
			service.activity.finish();
		}
	}

	@Override
	public Object doInBackground(Object... args) {
		// Arrays.copyOf with String[].class throws ArrayStoreException if any argument is not a
		// String.
		return doInBackground(java.util.Arrays.copyOf(args, args.length, String[].class));
	}

	@Override
	public void onResult(Object result) {
		showResult((StateResult) result);
	}
}
