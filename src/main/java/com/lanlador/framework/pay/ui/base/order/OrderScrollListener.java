/*
 * Starts a non-modal OrderQueryTask when the user scrolls or flings to the end of the order list
 * while rows are still missing. The task's constructor sets the loading flag, so this listener
 * only switches the footer views before starting it.
 */
package com.lanlador.framework.pay.ui.base.order;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.lanlador.framework.pay.commui.R;

class OrderScrollListener implements OnScrollListener
{
	final OrderQueryResultActivity activity;
	
	OrderScrollListener(OrderQueryResultActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Both counts are 0 before the first page arrives, so nothing happens until totalCount is
		// known.
		if (activity.items.size() >= activity.totalCount)
		{
			return;
		}
		// 判断当前是不是最后一个可见 item
		boolean last = (firstVisibleItem + visibleItemCount >= totalItemCount) ? true : false;

		if (last)
		{
			// scrollState starts at 0, which equals SCROLL_STATE_IDLE, so a page is fetched only
			// after a scroll gesture has been reported.
			if (activity.scrollState != OnScrollListener.SCROLL_STATE_IDLE)
			{
				// 尚未装载更多记录时
				if (!activity.loading)
				{
					// 装载未完成时
					if (!activity.loadFinished)
					{
						activity.footerView.setVisibility(View.VISIBLE);
						activity.loadMoreBar.setVisibility(View.VISIBLE);
						activity.loadMoreNull.setVisibility(View.GONE);

						OrderQueryTask queryTask = new OrderQueryTask(activity, activity, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay, false);

						queryTask.execute(new Void[0]);
					}
				}
			}
		}
		if (!last)
		{
			activity.loadFinished = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		activity.scrollState = scrollState;
	}

}
