/*
 * Loads one page of the user's orders for OrderQueryResultActivity while an AnimDialogTask dialog
 * shows, and appends that page to the activity's list. request builds the query from the
 * activity's filter type, dates and offset. handleResult and onCancelled both clear the loading
 * flag and set hasFilter, and ScrollListener checks these before it starts the next page.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.PageList;
import com.lanlador.framework.pay.model.PaymentOrder;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class LoadTask extends AnimDialogTask<Void, Void, PageList>{

	final OrderQueryResultActivity activity;

    public LoadTask(OrderQueryResultActivity f, Activity activity,
			int emptyMessageId, int loadingMessageId, boolean noDialog) {
        super(activity, emptyMessageId, loadingMessageId, noDialog);
        this.activity = f;
    }
    public PageList request(Void... params){
    	PageList pageList = null;
    	if(activity.payApi == null)
    		activity.payApi = AppEnv.getInstance().payApi;
    	try {
    		// loading is set before the call so that ScrollListener does not start a second load
    		// while this one runs.
    		activity.loading = true;
    		// The page number is offset plus one, with 20 rows per page: offset 0 asks for page 1,
    		// and after a successful load offset 1 asks for page 2.
    		pageList = activity.payApi.queryOrdersByCategory(AppEnv.getInstance().user.getMemberId()+"", activity.filterType, activity.startDate, activity.endDate,(1+activity.offset)+ "", "20");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
    	return pageList;
    }
	public void handleResult(PageList result) {
		if((result == null) || (result.code == -1))
			UiEnv.getInstance().showToast(activity, activity.getString(R.string.load_fail_com_lanlador_framework_pay));
			else{
				if(result.code == 0){
					if(result.getList() != null){
						activity.listView.setVisibility(View.VISIBLE);
						activity.emptyLayout.setVisibility(View.GONE);
						for(int i=0;i<result.getList().size();i++){
							activity.items.add((PaymentOrder) result.getList().get(i));
						}
						activity.adapter.setItems(activity.items);
						// pageIndex takes the server's getItems value, and ScrollListener keeps
						// paging while the list holds fewer items than this.
						activity.pageIndex = result.getItems();
						activity.offset++;
					}else{
						activity.listView.setVisibility(View.GONE);
						activity.emptyLayout.setVisibility(View.VISIBLE);
					}
				}else if(result.code == 29){
					 UiEnv.getInstance().openPageForResult(1, new Bundle(), 2336);
				}else{
					  UiEnv.getInstance().showToast(activity, result.msg);
				}
			}
		activity.hasFilter = true;
		activity.loadMoreBar.setVisibility(View.GONE);
		activity.loadMoreEmpty.setVisibility(View.VISIBLE);
		activity.loading = false;
	}
    @Override
    public void onResult(PageList result) {
    	handleResult(result);
    }
    
    @Override
    public PageList doInBackground(Void... params) {
        return request(params);
    }
	@Override
	public void onCancelled() {
		// A cancelled load resets the same fields as a finished one; otherwise loading would stay
		// true and block every later page.
		activity.hasFilter = true;
		activity.loadMoreBar.setVisibility(View.GONE);
		activity.loadMoreEmpty.setVisibility(View.VISIBLE);
		activity.loading = false;
	}
    
}
