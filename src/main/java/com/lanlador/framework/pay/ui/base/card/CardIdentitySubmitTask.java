/*
 * Uploads the card number and both photos of the card to the pay API behind an AnimDialogTask,
 * then reports the outcome on the photo screen. It reads cardNo, frontImageBytes and
 * behindImageBytes from the activity when it runs, so CardPhotoNextClickListener sets cardNo just
 * before starting it. On success it shows a toast and closes the photo screen.
 */
package com.lanlador.framework.pay.ui.base.card;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.util.Base64Encoder;
import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.BaseResponse;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class CardIdentitySubmitTask extends AnimDialogTask {
	final CardIdentityPhotoActivity activity;
	public CardIdentitySubmitTask(CardIdentityPhotoActivity activity, Activity context,int loadingMessageId, int failedMessageId) {
		super(context, loadingMessageId, failedMessageId);
		this.activity = activity;
	}
	
	public BaseResponse submitCardIdentity(Void...params){
		BaseResponse resultMessage=null;
		if(this.activity.cardRecord==null){
			this.activity.cardRecord=AppEnv.getInstance().payApi;
		}
		try {
			// Both images are Base64-encoded into strings before the upload call. That call takes
			// the card number followed by the front encoding and then the back encoding.
			Base64Encoder base64Encoder=new Base64Encoder();
			String frontBase64String=base64Encoder.encode(this.activity.frontImageBytes);
			String behindBase64String=base64Encoder.encode(this.activity.behindImageBytes);
			resultMessage=this.activity.cardRecord.uploadBankCard(this.activity.cardNo, frontBase64String,behindBase64String);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return resultMessage;
	}

	public void showSubmitResult(BaseResponse resultMessage){
		// Code 29 opens page 1 for result with request code 2336 and leaves this screen open; only
		// code 0 finishes it.
		if(resultMessage==null||resultMessage.code==-1){
			UiEnv.getInstance().showToast(this.activity,this.activity.getString(R.string.load_fail_com_lanlador_framework_pay));
		}else if(resultMessage.code==0){
			UiEnv.getInstance().showToast(this.activity,"提交成功");
			this.activity.finish();
		}else if(resultMessage.code==29){
			UiEnv.getInstance().openPageForResult(1, new Bundle(), 2336);
		}
		else{
			UiEnv.getInstance().showToast(this.activity, resultMessage.msg);
		}
	}
	@Override
	public void onResult(Object result) {
		showSubmitResult((BaseResponse)result);		
	}

	@Override
	public Object doInBackground(Object... params) {
		return submitCardIdentity();
	}
}
