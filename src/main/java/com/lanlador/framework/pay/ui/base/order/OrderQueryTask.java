/*
 * Fetches one page of payment orders and merges it into OrderQueryResultActivity. Creating the
 * task already marks the activity as loading, so the scroll listener starts no second request
 * meanwhile. doInBackground runs queryOrders, and its result goes through onResult to showOrders.
 * showOrders and onCancelled both end by clearing loading and setting loadFinished.
 */
package com.lanlador.framework.pay.ui.base.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.PageList;
import com.lanlador.framework.pay.model.PaymentOrder;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

/**
 * 查询交易列表
 * 
 */
class OrderQueryTask extends AnimDialogTask
{
	final OrderQueryResultActivity activity;
	
	public OrderQueryTask(OrderQueryResultActivity activity, Activity context, int titleId, int messageId, boolean modal)
	{
		super(context, titleId, messageId, modal);
		
		this.activity = activity;
		// Set on the UI thread so further scroll events see the page as loading.
		activity.loading = true;
	}

	/**
	 * Asks for page pageIndex + 1 with 20 rows between gmtStart and gmtEnd; with pageIndex 2 that
	 * is page "3". A JSONException or MessageException is printed and null is returned, which
	 * showOrders reports as a load failure.
	 */
	public PageList queryOrders(Void... arg0)
	{
		PageList pageList = null;

		if (activity.service == null)
		{
			activity.service = AppEnv.getInstance().payApi;
		}

		try
		{
			activity.loading = true;

			pageList = activity.service.queryOrders(activity.gmtStart, activity.gmtEnd, (activity.pageIndex + 1) + "", "20");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		catch (MessageException e)
		{
			e.printStackTrace();
		}

		return pageList;
	}

	public void showOrders(PageList pageList)
	{
		if (pageList != null && pageList.code != -1)
		{
			if (pageList.code == 0)
			{
				// A code-0 answer without a list adds nothing and keeps pageIndex, so the next
				// request repeats the same page.
				if (pageList.getList() != null)
				{
					for (int i = 0; i < pageList.getList().size(); i++)
					{
						activity.items.add((PaymentOrder) pageList.getList().get(i));
					}
					activity.adapter.setItems(activity.items);
					// 列表总长度
					activity.totalCount = pageList.getItems();
					// 下一页
					activity.pageIndex++;
				}
			}
			else if (pageList.code == 29)
			{
				// 重新登陆
				Bundle params = new Bundle();
				UiEnv.getInstance().openPageForResult(1, params, 2336);
			}
			else
			{
				UiEnv.getInstance().showToast(activity, pageList.msg);
			}
		}
		else
		{
			UiEnv.getInstance().showToast(activity, activity.getString(R.string.load_fail_com_lanlador_framework_pay));
		}
		// loadFinished stays true until the list is scrolled away from its end, which keeps the
		// scroll listener from firing again straight away.
		activity.loadFinished = true;
		activity.loadMoreBar.setVisibility(View.GONE);
		activity.loadMoreNull.setVisibility(View.VISIBLE);
		activity.loading = false;
	}

	@Override
	public void onResult(Object result)
	{
		showOrders((PageList) result);
	}

	@Override
	public Object doInBackground(Object... params)
	{
		return queryOrders();
	}

	@Override
	public void onCancelled()
	{

		activity.loadFinished = true;
		activity.loadMoreBar.setVisibility(View.GONE);
		activity.loadMoreNull.setVisibility(View.VISIBLE);
		activity.loading = false;
	}

}
