/*
 * Logs the user out through the pay API behind an animated dialog task. doInBackground calls
 * logout, and JSON or message exceptions yield null. On code 0, onResult clears every user field,
 * saves the user to the database, opens page 1 and finishes the activity. Code 29 only opens page
 * 1. Other codes show the server message, and null or -1 shows a generic failure toast.
 */
package com.lanlador.framework.pay.helper;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.api.PayApi;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.model.BaseResponse;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class LogoutTask extends AnimDialogTask {
	
	public LogoutTask(Activity activity, String message, String msgFailed) {
		super(activity, message, msgFailed);
	}

	/**
	 * Returns null when logout throws, and handleResult treats that like code -1.
	 */
	public BaseResponse fetchData(Void... params) {
		BaseResponse response = null;
		PayApi service = AppEnv.getInstance().payApi;
		try {
			response = service.logout();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return response;
		
	}
	
	public void handleResult(BaseResponse response) {
		if (response != null && response.code != -1) {
			if (response.code == 0) {
				// The fields are reset before saveUser so the stored record is the cleared user.
				AppEnv.getInstance().user.setPhone(0L);
				AppEnv.getInstance().user.setToken("");
				AppEnv.getInstance().user.setState(0);
				AppEnv.getInstance().user.setName("");
				AppEnv.getInstance().user.setMemberId(0L);
				AppEnv.getInstance().user.setTime(0L);
				AppEnv.getInstance().user.setCard(null);

				new PayDatabase(activity).saveUser(AppEnv.getInstance().user);
				
				// 退出登录
				UiEnv.getInstance().openPage(1, null);
				// Finishing comes after openPage, so the new page is requested while this activity
				// still exists.
				activity.finish();
			} else if (response.code == 29) {
				UiEnv.getInstance().openPage(1, null);
			} else {
				UiEnv.getInstance().showToast(activity, response.msg);
			}
		} else {
			UiEnv.getInstance().showToast(activity, "获取数据失败");
		}	
	}

	@Override
	public void onResult(Object result) {
		handleResult((BaseResponse) result);
	}

	@Override
	public Object doInBackground(Object... params) {
		// The params are only forwarded, and fetchData ignores them.
		return fetchData((Void[]) params);
	}
	
}
