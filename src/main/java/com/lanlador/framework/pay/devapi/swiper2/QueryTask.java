/*
 * Checks a card with presenter.service.checkBankCard in the background, then picks the next screen
 * from the result and the mode passed as the second argument. Every branch except a success with
 * state 2 and an unmatched mode closes this screen.
 */
package com.lanlador.framework.pay.devapi.swiper2;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.StateResult;
import com.lanlador.framework.widget.AnimDialogTask;

import com.lanlador.framework.http.MessageException;

import org.json.JSONException;

class QueryTask extends AnimDialogTask<String, Void, StateResult> {
	final SwipePresenter presenter;
	/**
	 * Set only by doInBackground from params[1]. It stays 0 if checkBankCard throws, because the
	 * parse comes after that call.
	 */
	private int mode = 0;

	public QueryTask(SwipePresenter presenter, Activity activity, String message, String errorMessage,
			boolean dismissAfterResult) {
		super(activity, message, errorMessage, dismissAfterResult);
		this.presenter = presenter;
	}

	@Override
	public StateResult doInBackground(String... params) {
		StateResult result = null;
		try {
			// params[0] is the card value to check and params[1] the mode as decimal text, for
			// example ("…", "1") to take the page 37 path.
			result = presenter.service.checkBankCard(params[0]);
			mode = Integer.parseInt(params[1]);
		} catch (JSONException ex) {
			ex.printStackTrace();
		} catch (MessageException ex) {
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	public void onResult(StateResult result) {
		handleResult(result);
	}

	public void handleResult(StateResult result) {
		// A null result (from a caught exception) and code -1 are both reported as a network
		// failure, and the screen closes.
		if (result == null || result.getCode() == -1) {
			presenter.handler.sendMessage(presenter.handler.toastMessage("获取数据失败,请检查网络设置"));
			presenter.activity.finish();
		} else {
			if (result.isSuccess()) {
				// With state code 2, mode 1 opens page 37 and mode 0 opens page 36, each with the
				// card data, price under "pric" and the trade number. Any other mode opens nothing
				// and leaves this screen open.
				if (result.getStateCode() == 2) {
					if (this.mode == 1) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("cardinfo", presenter.cardData);
						bundle.putString("pric", presenter.price);
						bundle.putString("trade_no", presenter.tradeNo);
						UiEnv.getInstance()
								.openPage(37, bundle);
						presenter.activity.finish();
					} else if (this.mode == 0) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("cardinfo", presenter.cardData);
						bundle.putString("pric", presenter.price);
						bundle.putString("trade_no", presenter.tradeNo);
						// Only bizType 22 adds "type" = 1 to the bundle for page 36.
						if (presenter.bizType == 22) {
							bundle.putInt("type", 1);
						}
						UiEnv.getInstance().openPage(36, bundle);
						presenter.activity.finish();
					}
				} else {
					// Any other successful state code is passed as "type" to page 82. For example,
					// state 3 opens page 82 with type 3.
					Bundle bundle = new Bundle();
					bundle.putInt("type", result.getStateCode());
					UiEnv.getInstance().openPage(82, bundle);
					presenter.activity.finish();
				}
			} else {
				presenter.handler.sendMessage(presenter.handler.toastMessage("验证卡失败"));
				presenter.activity.finish();
			}
		}
	}
}
