/*
 * Uploads the two identity photos held in RealIdentityAuthActivity, Base64-encoded, together with
 * the signed-in user's member id, and updates the screen from the reply. On success it swaps the
 * first info tab for the second, relabels the submit button and sets its tag to 2, which
 * RealIdentitySubmitListener treats as close rather than upload, and sets the user's state to 2.
 * Code 29 opens page 1 for a result with request code 2336.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.BaseResponse;
import com.lanlador.framework.util.Base64Encoder;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class SubmitRealIdentityTask extends AnimDialogTask{
	final RealIdentityAuthActivity authActivity;

	public SubmitRealIdentityTask(RealIdentityAuthActivity authActivity,
			Activity activity, int waitMsgResId, int errMsgResId) {
		super(activity, waitMsgResId, errMsgResId);
		this.authActivity = authActivity;
	}

	@Override
	public void onResult(Object r) {
		handleResult((BaseResponse) r);
	}
	private void handleResult(BaseResponse r){
		// Null, as after a caught exception, or code -1 gives the generic failure toast; other
		// unhandled codes show the server message.
		if (r == null || r.code == -1) {
			UiEnv.getInstance().showToast(authActivity,authActivity.getString(R.string.load_fail_com_lanlador_framework_pay));
		} else if (r.code == 0) {
			UiEnv.getInstance().showToast(authActivity, "提交成功");
			authActivity.infoTab1.setVisibility(View.GONE);
			authActivity.infoTab2.setVisibility(View.VISIBLE);
			authActivity.submitView.setText("确 定");
			authActivity.submitView.setTag(2);
			authActivity.submitView.setBackgroundResource(R.drawable.btn_submit);
			
			AppEnv.getInstance().user.setState(2);
			
		} else if (r.code == 29) {
			UiEnv.getInstance().openPageForResult(1, new Bundle(), 2336);
		} else {
			UiEnv.getInstance().showToast(authActivity,r.msg);
		}
	}
	@Override
	public Object doInBackground(Object... params) {
		return submitRealIdentity();
	}
	BaseResponse submitRealIdentity(Void... params) {
		BaseResponse r = null;
		if (authActivity.payApi == null) {
			authActivity.payApi = AppEnv.getInstance().payApi;
		}

		try {
			Base64Encoder encoder = new Base64Encoder();
			// uploadAuthImages receives the self photo data first and the id photo data second.
			String idPicData = encoder.encode(authActivity.idPicBytes);
			String myPicData = encoder.encode(authActivity.myPicBytes);
			r = authActivity.payApi.uploadAuthImages(myPicData, idPicData,
					AppEnv.getInstance().user.getMemberId() + "");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return r;
	}
}
