/*
 * Runs an account top-up for the amount on AccountRechargeActivity as an AsyncTask. onPreExecute
 * shows a wait dialog that cannot be cancelled. doInBackground hands off to recharge, which asks
 * for the fee on the amount first and creates an order only if that check passes. onPostExecute
 * hands off to handleResult, which picks a page or a toast from the result. The task reads and
 * writes the activity's payInfo, amountText and progressDialog fields.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.RechargeType;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountResult;
import com.lanlador.framework.pay.model.OrderResult;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

import org.json.JSONException;

/**
 * 充值任务
 *
 */
class AccountRechargeTask extends AsyncTask<Void, Integer, OrderResult>{
	
	final AccountRechargeActivity activity;
	
	AccountRechargeTask(AccountRechargeActivity activity){
		this.activity = activity;
	}
	
	protected OrderResult recharge(Void...arg0){
		// If the screen has no API object yet, the shared AppEnv payment API is used and stored on
		// the activity for later calls.
		if(activity.payInfo==null){activity.payInfo=AppEnv.getInstance().payApi;}
		AmountResult result=null;
		try {
			// result is declared outside the try so that its message can still be read after a
			// failed check or an exception.
			result=activity.payInfo.calculateFee(activity.amountText, "1001",AppEnv.getInstance().user.getToken());
			// A code of -1 is rejected before isSuccess is asked, so such a result never leads to
			// createOrder.
			if (result!=null && result.getCode()!=-1 && result.isSuccess()) {
			    return activity.payInfo.createOrder(activity.amountText, "1001", "", 
				    "会员充值-"+ AppEnv.getInstance().user.getMemberId(),AppEnv.getInstance().user.getMemberId()+"");		
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		// Reached when the fee check fails, returns null or throws. The caller gets an
		// unsuccessful object with code -100 instead of an exception. Its message is the fee
		// check's own message, or a fixed text when no fee result came back.
		OrderResult or=new OrderResult();
		or.setSuccess(false);
		or.setCode(-100);
		if(result!=null){
			or.setMsg(result.getMsg());
		}else{
			or.setMsg("未找到匹配的金额规则");
		}
		return or ;
	}
	
	
	/**
	 * Runs on the UI thread. The screen's dialog is dismissed before any branch, so it closes
	 * whatever the outcome.
	 */
	protected void handleResult(OrderResult result){
		super.onPostExecute(result);
		if (activity.progressDialog!=null
				&& activity.progressDialog.isShowing()) {
		    activity.progressDialog.dismiss();
		}
		// The -100 object built by recharge is neither -1 nor successful nor 29, so it reaches the
		// last branch and its message is shown.
		if (result == null || result.getCode() == -1) {
			UiEnv.getInstance().showToast(activity,activity.getResources().getString(R.string.load_fail_com_lanlador_framework_pay),"");
		} else if (result.isSuccess()) {
			Bundle bundle = new Bundle();
			bundle.putInt("type", 0);
			bundle.putString("pric", activity.amountText);
			bundle.putString("trade_no", result.getTradeNo());
			bundle.putInt("result", 22);
			bundle.putSerializable("FLAG_TYPE_BILL", RechargeType.TYPE_ACCOUNT_RECHARGE);
			UiEnv.getInstance().openPage(35,bundle);
		} else if (result.getCode() == 29) {
			UiEnv.getInstance().openPage(1, null);
		} else {
			UiEnv.getInstance().showToast(activity, result.getMsg(),"");
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// A new dialog is made only when none is showing, so a dialog already on screen is reused.
		if (activity.progressDialog==null||!activity.progressDialog.isShowing()) {
		    activity.progressDialog =ProgressDialog.show(activity, "","请稍候");
		    activity.progressDialog.setCancelable(false);		    
		}
	};
	
	@Override
	protected OrderResult doInBackground(Void... params) {
		return recharge(params);
	}
	
	
	@Override
	protected void onPostExecute(OrderResult result) {
		handleResult(result);
	}


}
