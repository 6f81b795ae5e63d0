/*
 * Fetches the signed-in member's authentication details in the background. On success, it fills
 * the result activity's holder, ID, card and bank fields and reveals their layout. The activity's
 * payApi is taken from AppEnv only when still null, and is kept for later calls.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.os.AsyncTask;
import android.view.View;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.model.BankCardAuth;

import org.json.JSONException;

class RealIdentityAuthResultTask extends AsyncTask<Void,Void,BankCardAuth>{
		final RealIdentityAuthResultActivity activity;
		RealIdentityAuthResultTask(RealIdentityAuthResultActivity activity){
			this.activity = activity;
		}
		protected BankCardAuth fetchResult(Void... param) {
			BankCardAuth result = null;
			if(activity.payApi == null){
				activity.payApi = AppEnv.getInstance().payApi;
			}
			try {
				// The member ID becomes a string through concatenation. JSON and message errors
				// are only logged, so the method then returns null.
				result = activity.payApi.getAuthenticationInfo(AppEnv.getInstance().user.getMemberId()+"");
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (MessageException e) {
				e.printStackTrace();
			}
			return result;
		}
		protected void applyResult(BankCardAuth result) {
			super.onPostExecute(result);
			// A null or unsuccessful response leaves every view and imageUrl untouched.
			if(result != null && result.isSuccess()) {
				activity.authInfoLayout.setVisibility(View.VISIBLE);
				activity.userNameView.setText(result.getCardHolder());
				activity.userIdView.setText(result.getPeopleId());
				activity.cardNumView.setText(result.getCardNum());
				activity.openBankView.setText(result.getOpenBank());
				// Only the authentication image URL is stored here; nothing in this task loads the
				// image.
				activity.imageUrl = result.getAuthenticationUrl();
			}
		}

		@Override
		protected BankCardAuth doInBackground(Void... params) {
			return fetchResult(params);
		}

		@Override
		protected void onPostExecute(BankCardAuth result) {
			applyResult(result);
		}
	}
