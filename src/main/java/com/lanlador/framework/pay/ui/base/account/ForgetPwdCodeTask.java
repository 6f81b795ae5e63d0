/*
 * Requests a password-reset SMS code in the background and updates the forgot-password screen with
 * the outcome. doInBackground passes its string arguments to sendCode, and onResult casts the
 * result back and gives it to showSendCodeResult. On success the task writes tag 1 on the
 * activity's submit view, locks the get-code button and starts a ForgetPwdCountDownTimer. The
 * task, the timer and the submit listener share state only through ForgetPwdActivity's fields.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.BaseResponse;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * Sends a reset code to the number in params[0] and starts the button countdown on success.
 */
class ForgetPwdCodeTask extends AnimDialogTask {

	/**
	 * Screen whose payApi, submitView, getCodeView and countDownTimer fields this task reads and
	 * replaces.
	 */
	final ForgetPwdActivity activity;

	public ForgetPwdCodeTask(ForgetPwdActivity forgetPwdActivity, Activity host, int loadingRes,
			int failRes) {
		super(host, loadingRes, failRes);
		this.activity = forgetPwdActivity;
	}

	public BaseResponse sendCode(String... params) {
		BaseResponse response = null;
		// Falls back to the shared AppEnv payApi when the activity has none, and stores it on the
		// activity so later calls reuse it.
		if (this.activity.payApi == null)
			this.activity.payApi = AppEnv.getInstance().payApi;
		try {
			// params[0] must be present; the click listener always passes the trimmed number.
			response = this.activity.payApi.getForgotSmsCode(params[0]);
		} catch (JSONException e) {
			// A JSON or message failure is only printed; response stays null, and
			// showSendCodeResult reports that as the generic load-failure toast.
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return response;
	}

	public void showSendCodeResult(BaseResponse response) {
		// A null response and code -1 both fall through to the generic failure toast. Code 0 is
		// success, 29 opens page 1, and any other code shows the server's msg.
		if (response != null && response.code != -1) {
			if (response.code == 0) {
				// Marks that a code was sent, which ForgetPwdSubmitListener checks before verifying.
				this.activity.submitView.setTag(Integer.valueOf(1));
				this.activity.getCodeView.setClickable(false);
				// The label is set to 60 at once, so the button shows a number before the timer's
				// first tick.
				this.activity.getCodeView.setText("60");
				this.activity.getCodeView
						.setBackgroundResource(R.drawable.btn_get_password2);
				// Stored on the activity so that ForgetPwdCountDownTimer can reach and cancel
				// itself when its count reaches zero.
				this.activity.countDownTimer = new ForgetPwdCountDownTimer(
						this.activity, 62000L, 1000L);
				this.activity.countDownTimer.start();
			} else if (response.code == 29) {
				UiEnv.getInstance().openPage(1, null);
			} else {
				UiEnv.getInstance().showToast(this.activity, response.msg);
			}
		} else {
			UiEnv.getInstance().showToast(this.activity,
					this.activity
							.getString(R.string.load_fail_com_lanlador_framework_pay));
		}
	}

	@Override
	public void onResult(Object result) {
		showSendCodeResult((BaseResponse) result);
	}

	@Override
	public Object doInBackground(Object... params) {
		// The cast needs a real String[] from the caller; an Object[] holding strings would throw
		// ClassCastException.
		return sendCode((String[]) params);
	}
}
