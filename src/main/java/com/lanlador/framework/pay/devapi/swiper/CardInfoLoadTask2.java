/*
 * A background task that checks a swiped card number through payApi.checkBankCard. On the result
 * it either opens the next page with the card data or reports a failure, and every branch of
 * handleResult finishes the service's activity.
 */
package com.lanlador.framework.pay.devapi.swiper;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.StateResult;
import com.lanlador.framework.widget.AnimDialogTask;

import com.lanlador.framework.http.MessageException;
import org.json.JSONException;

class CardInfoLoadTask2 extends AnimDialogTask {
	final CSwiperService service;

	public CardInfoLoadTask2(CSwiperService service, Activity activity, String loadingText,
			String errorText, boolean dismissAfterResult) {
		super(activity, loadingText, errorText, dismissAfterResult);
		this.service = service;
	}

	/**
	 * Only the first argument is used. A JSON or message exception is printed and yields null,
	 * which handleResult reports as a network failure.
	 */
	public StateResult fetchCardInfo(String... cardNumbers) {
		StateResult result = null;
		try {
			result = this.service.payApi.checkBankCard(cardNumbers[0]);
		} catch (JSONException | MessageException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void handleResult(StateResult stateResult) {
		// A null result or a code of -1 is reported as a failure to fetch data.
		if ((stateResult == null) || (stateResult.getCode() == -1)) {
			this.service.messenger.sendMessage(this.service.messenger
					.toastMessage("获取数据失败,请检查网络设置"));

			this.service.activity.finish();
			return;
		}
		if (stateResult.isSuccess()) {
			// State code 2 goes on to page 36 with the card, the price and the trade number, the
			// same bundle onDecodeCompleted builds for type 0. Any other success code opens page
			// 82 with that code as type.
			if (stateResult.getStateCode() == 2) {

				Bundle bundle = new Bundle();
				bundle.putSerializable("cardinfo", this.service.cardInfo);
				bundle.putString("pric", this.service.price);
				bundle.putString("trade_no", this.service.tradeNo);
				if (this.service.isAccountPay == 22) {
					bundle.putInt("type", 1);
				}

				UiEnv.getInstance().openPage(36, bundle);

				this.service.activity.finish();
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putInt("type", stateResult.getStateCode());
			UiEnv.getInstance().openPage(82, bundle);

			this.service.activity.finish();
			return;
		}
		// A result that is neither a failure nor a success shows a card check failure.
		this.service.messenger.sendMessage(this.service.messenger
				.toastMessage("验证卡失败"));

		this.service.activity.finish();
	}

	@Override
	public void onResult(Object result) {
		handleResult((StateResult) result);
	}

	@Override
	public Object doInBackground(Object... params) {
		return fetchCardInfo((String[]) params);
	}
}
