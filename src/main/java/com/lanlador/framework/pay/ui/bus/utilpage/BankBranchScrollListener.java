package com.lanlador.framework.pay.ui.bus.utilpage;

import android.view.View;
import android.widget.AbsListView;

import com.lanlador.framework.pay.commui.R;

class BankBranchScrollListener
  implements AbsListView.OnScrollListener
{
	final BankBranchListActivity activity;

	BankBranchScrollListener( BankBranchListActivity branchListActivity)
	{
		this.activity = branchListActivity;
	}

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    boolean atBottom = false;
    // totalCount is the server's total; paging stops once that many branches are
    // loaded.
    if (this.activity.branchList.size() < this.activity.totalCount)
    {
      // 滑到列表底部时加载下一页
      if (firstVisibleItem + visibleItemCount >= totalItemCount) {
        atBottom = true;
      } else {
    	  atBottom = false;
      }
      // A non-zero scrollState means the list is still moving; loading blocks
      // a second request while one is running.
      if ((atBottom) && (this.activity.scrollState != 0) && (!this.activity.loading) && (!this.activity.hasSearch))
      {
    	  this.activity.loading = true;
    	  this.activity.footerView.setVisibility(View.VISIBLE);
    	  this.activity.loadMoreBar.setVisibility(View.VISIBLE);
    	  this.activity.loadMoreEmptyBar.setVisibility(View.GONE);
        new BankBranchLoadTask(this.activity,activity, R.string.loading_com_lanlador_framework_pay, R.string.load_fail_com_lanlador_framework_pay,
				false).execute();
      }
      // Leaving the bottom clears hasSearch so the next time the list reaches the bottom it loads
      // again.
      if (!atBottom)
      {
        this.activity.hasSearch = false;
      }
    }
  }

  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Stores the scroll state, not a page number.
    this.activity.scrollState = scrollState;
  }
}
