/*
 * Queries the balance for the presenter's card inside an AnimDialogTask: doInBackground delegates
 * to queryBalance, and onResult passes its value to showResult, which opens a page depending on
 * the outcome.
 */
package com.lanlador.framework.pay.devapi.swiper2;

import android.app.Activity;
import android.os.Bundle;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.PayConfig;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.AmountInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class BalanceQueryTask extends AnimDialogTask
{
	final SwipePresenter presenter;

	public BalanceQueryTask(SwipePresenter swipePresenter, Activity activity,
			String enterAnimTxt, String exitAnimTxt, boolean isClick)
	{
		super(activity, enterAnimTxt, exitAnimTxt, isClick);
		presenter = swipePresenter;
	}

	public AmountInfo queryBalance(String... params)
	{
		AmountInfo amountInfo = null;

		try
		{
			// The params are not used; the query depends only on presenter.cardData. A JSON or
			// message error returns null, which showResult reports as a network failure.
			amountInfo = presenter.service.getBalance(presenter.cardData);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		catch (MessageException e)
		{
			e.printStackTrace();
		}

		return amountInfo;
	}

	public void showResult(final AmountInfo amountInfo)
	{

		// Both null and code -1 end with the same network toast, and the activity closes.
		if((amountInfo==null)||(amountInfo.getCode()==-1))
		{
			presenter.handler.sendMessage(presenter.handler.toastMessage("获取数据失败,请检查网络设置"));
			presenter.activity.finish();
			return;
		}
		//余额查询成功
		if((amountInfo.isSuccess())||(amountInfo.getMsg().equals("成功")))
		{
			Bundle bundle=new Bundle();
			bundle.putFloat("money", amountInfo.getAmount());
			bundle.putString("cardnumber", presenter.cardData.getMaskedPAN());
 			UiEnv.getInstance().openPage(42, bundle);
			presenter.activity.finish();
			return;
		}
		//余额查询失败
		else
		{
			// Code 29 opens page 1 with a toast to reopen this page and, unlike the other
			// branches, leaves the activity open.
			if((amountInfo.getCode()==29))
			{
				UiEnv.getInstance().openPage(1,null);
				presenter.handler.sendMessage(presenter.handler.toastMessage("请重新打开本页面再试"));
			}
			else
			{
				Bundle bundle=new Bundle();
				bundle.putString("suceessdetail", "查询失败");
				// Shows the code in brackets before the message, so code 51 with message "x" gives
				// "[51]x".
				bundle.putString("detail", "["+amountInfo.getCode()+"]"+amountInfo.getMsg());
				bundle.putBoolean("SORF", false);
				PayConfig.needRefresh=true;
				UiEnv.getInstance().openPage(39, bundle);
				presenter.activity.finish();
			}
		}
		
	}

	@Override
	public void onResult(final Object obj)
	{
		showResult((AmountInfo) obj);
	}

	@Override
	public Object doInBackground(Object... params)
	{
		return queryBalance((String[]) params);
	}

}
