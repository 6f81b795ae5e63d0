/*
 * Fetches one page of account cash-flow records and merges it into CashFlowQueryResultActivity.
 * doInBackground runs queryPage, and its result reaches showResult through onResult; both methods
 * read and write the activity's fields directly. Whatever the outcome, showResult and onCancelled
 * end by clearing loading and marking the load finished, which the scroll listener checks before
 * requesting another page.
 */
package com.lanlador.framework.pay.ui.base.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.PagedResult;
import com.lanlador.framework.pay.model.TradeDetail;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class CashFlowQueryTask extends AnimDialogTask
{
	final CashFlowQueryResultActivity activity;

	public CashFlowQueryTask(CashFlowQueryResultActivity activity, Activity context, int titleId, int messageId, boolean modal)
	{
		super(context, titleId, messageId, modal);

		this.activity = activity;
	}

	/**
	 * Requests page pageIndex + 1, 20 rows per page, for the current user's member id; for example
	 * pageIndex 0 asks for page "1". A JSONException or MessageException is printed and null is
	 * returned.
	 */
	public PagedResult queryPage(Void... arg0)
	{
		PagedResult result = null;

		if (activity.service == null)
		{
			activity.service = AppEnv.getInstance().payApi;
		}

		try
		{
			result = activity.service.queryAccountReport(AppEnv.getInstance().user.getMemberId() + "", activity.gmtStart, activity.gmtEnd,
					(activity.pageIndex + 1) + "", "20");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		catch (MessageException e)
		{
			e.printStackTrace();
		}

		return result;
	}

	public void showResult(PagedResult result)
	{
		// A null result and code -1 both end in the generic load-fail toast below.
		if (result != null && result.code != -1)
		{
			if (result.code == 0)
			{
				// A code-0 answer with no list appends nothing and leaves pageIndex unchanged, so
				// the next request asks for the same page.
				if (result.getList() != null)
				{
					for (int i = 0; i < result.getList().size(); i++)
					{
						activity.items.add((TradeDetail) result.getList().get(i));
					}
					activity.adapter.setItems(activity.items);
					// 列表总长度
					activity.totalCount = result.getItems();
					// 下一页
					activity.pageIndex++;
				}
			}
			else if (result.code == 29)
			{
				// 重新登陆
				Bundle params = new Bundle();
				UiEnv.getInstance().openPageForResult(1, params, 2336);
			}
			else
			{
				UiEnv.getInstance().showToast(activity, result.msg);
			}
		}
		else
		{
			UiEnv.getInstance().showToast(activity, activity.getString(R.string.load_fail_com_lanlador_framework_pay));
		}
		activity.loadFinished = true;
		activity.loadMoreBar.setVisibility(View.GONE);
		activity.loadMoreNull.setVisibility(View.VISIBLE);
		activity.loading = false;
	}

	@Override
	public void onResult(Object result)
	{
		showResult((PagedResult) result);
	}

	@Override
	public Object doInBackground(Object... params)
	{
		return queryPage();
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
