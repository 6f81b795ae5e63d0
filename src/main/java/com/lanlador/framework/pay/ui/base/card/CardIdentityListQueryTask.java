/*
 * Loads the list of bank cards from the pay API behind an AnimDialogTask and hands it to the card
 * identity list screen's adapter. The activity's cardRecord is filled from AppEnv on first use. A
 * JSON or message exception is only printed and leaves a null result.
 */
package com.lanlador.framework.pay.ui.base.card;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.ListResult;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class CardIdentityListQueryTask extends AnimDialogTask{
	final CardIdentityListActivity activity;
	public CardIdentityListQueryTask(CardIdentityListActivity activity, Activity context, int loadingMessageId, int failedMessageId) {
		super(context, loadingMessageId, failedMessageId);
		this.activity = activity;
	}

	public ListResult queryCardIdentityList(Void...params){
		ListResult resultMessage=null;
		if(this.activity.cardRecord==null){
			this.activity.cardRecord=AppEnv.getInstance().payApi;
		}
		try {
			
			resultMessage=this.activity.cardRecord.getBankCards();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return resultMessage;
	}
	
	public void showCardIdentityList(ListResult resultMessage){
		// Null and code -1 show the load-failure toast, code 0 replaces the adapter items, code 29
		// opens page 1 with no bundle, and other codes show the server's message. The list is left
		// unchanged on every non-zero path.
		if(resultMessage==null||resultMessage.code==-1){
			UiEnv.getInstance().showToast(this.activity,this.activity.getString(R.string.load_fail_com_lanlador_framework_pay));
		}else if(resultMessage.code==0){
			this.activity.adapter.setItems(resultMessage.getList());
		}else if(resultMessage.code==29){
			UiEnv.getInstance().openPage(1, null);
		}
		else{
			UiEnv.getInstance().showToast(this.activity, resultMessage.msg);
		}
	}
	@Override
	public void onResult(Object result) {
		showCardIdentityList((ListResult)result);		
	}
	@Override
	public Object doInBackground(Object... params) {
		return queryCardIdentityList();
	}
}
