/*
 * Pages orders into OrderQueryResultActivity as the list scrolls: once the last row is visible, it
 * shows the footer spinner and starts a LoadTask. It shares the loading, hasFilter, pageIndex and
 * totalCount fields with LoadTask.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.view.View;
import android.widget.AbsListView;

import com.lanlador.framework.pay.youft.yijianjinfu.R;

class ScrollListener implements AbsListView.OnScrollListener {
	
	final OrderQueryResultActivity activity;

	ScrollListener(OrderQueryResultActivity activity){
		this.activity = activity;
	}
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    if (activity.items.size() < activity.pageIndex)
    {
      boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
      if ((loadMore) && (activity.totalCount != 0) && (!activity.loading) && (!activity.hasFilter))
      {
        activity.footerView.setVisibility(View.VISIBLE);
        activity.loadMoreBar.setVisibility(View.VISIBLE);
        activity.loadMoreEmpty.setVisibility(View.GONE);
        new LoadTask(activity,activity, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay, false).execute(new Void[0]);
      }
      // Scrolling away from the end clears hasFilter, so each arrival at the end starts at most
      // one load.
      if (!loadMore) {
        activity.hasFilter = false;
      }
    }
  }
  
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // totalCount holds the latest scroll state, so loads start only while it is non-zero, that is,
    // while the list is not idle.
    activity.totalCount = scrollState;
  }
}
