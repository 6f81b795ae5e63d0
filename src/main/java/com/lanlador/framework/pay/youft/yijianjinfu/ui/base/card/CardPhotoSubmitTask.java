/*
 * Uploads the card number and the front and back card photos in the background, then reacts to the
 * server reply on the UI thread. The photo bytes come from fields the photo activity filled
 * beforehand. cardNo must be set before execution, as SubmitClickListener does.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.BaseResponse;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.util.Base64Encoder;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class CardPhotoSubmitTask extends AnimDialogTask {
	final CardIdentityPhotoActivity activity;

	public CardPhotoSubmitTask(CardIdentityPhotoActivity activity,
			Activity context, int title, int errorMessage) {
		super(context, title, errorMessage);
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		handleSubmitResult((BaseResponse) result);
	}

	@Override
	public Object doInBackground(Object... params) {
		return submitCardInfo(new Void[0]);
	}

	public BaseResponse submitCardInfo(Void... params) {
		BaseResponse baseResponse = null;

		// The API helper is created on the activity only when missing, so repeated submits reuse
		// it.
		if (activity.payHelper == null) {
			activity.payHelper = AppEnv.getInstance().payApi;
		}

		try {
			// Both photos are Base64-encoded into strings before upload. JSON or message errors
			// are only printed and leave the response null.
			Base64Encoder base64Encoder = new Base64Encoder();
			String frontPic = base64Encoder.encode(activity.frontImageBytes);
			String backPic = base64Encoder.encode(activity.backImageBytes);

			baseResponse = activity.payHelper.uploadBankCard(activity.cardNo,
					frontPic, backPic);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}

		return baseResponse;
	}

	public void handleSubmitResult(BaseResponse baseResponse) {

		if (baseResponse != null && baseResponse.code != -1) {
			if (0 == baseResponse.code) {
				UiEnv.getInstance().showToast(
						activity,
						"提交成功");
				// On success, a step value of "true" opens page 8. Otherwise, the activity
				// registered under 82 is also closed if one is open. In both cases this screen
				// then finishes.
				if (activity.step.equals("true")) {
					UiEnv.getInstance()
							.openPage(8, null);
					activity.finish();
				} else {
					Activity repayCreditActivity = UiEnv.getInstance()
							.getActivity(Integer.valueOf(82));
					if (repayCreditActivity != null) {
						repayCreditActivity.finish();
					}
					activity.finish();
				}

			} else if (29 == baseResponse.code) {
				// Code 29 opens page 1 for a result, with an empty Bundle and request code 2336,
				// and this screen stays open.
				Bundle data = new Bundle();
				UiEnv.getInstance()
						.openPageForResult(
								1, data,
								2336);
			} else {
				UiEnv.getInstance().showToast(
						activity, baseResponse.msg);
			}
		} else {
			// A null response or code -1 shows the generic load-fail text and keeps the screen
			// open for another try.
			UiEnv.getInstance().showToast(
					activity,
					activity
							.getString(R.string.load_fail_com_lanlador_framework_pay));
		}
	}
}
