/*
 * Fetches one page of 20 bank branches for the bank, province, city and search text held on the
 * list activity, and appends them to that activity's shared branch list. doInBackground hands off
 * to loadBranches, and onResult passes the page to showBranches. showBranches updates the adapter,
 * the server's total and the page counter, then clears the loading flag and hides the footer
 * spinner. The scroll listener sets loading before it starts a task, and that blocks a second
 * fetch while one is running.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.BranchPage;
import com.lanlador.framework.pay.model.ContactInfo;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class BankBranchLoadTask extends AnimDialogTask<Void, Void, BranchPage> {

	final BankBranchListActivity activity;
	public BankBranchLoadTask(BankBranchListActivity activity,Activity host, int loadingRes, int failRes,
			boolean showProgress) {
		super(host, loadingRes, failRes, showProgress);
		this.activity = activity;
	}

	public void showBranches(BranchPage page) {
		this.activity.loading = false;
		// A null page means one of the caught exceptions was thrown during the request; code -1 is
		// handled the same way, as a load failure.
		if ((page == null) || (page.code == -1)) {
			UiEnv.getInstance().showToast(activity,
					activity.getString(R.string.load_fail_com_lanlador_framework_pay));
		} else {
			if (page.isSuccess()) {
				if (page.getBranchs() != null) {
					// Copies every branch into the shared list, then gives the adapter the whole
					// list, records the server's total so the scroll listener knows when to stop,
					// and moves startIndex on by one page.
					for (int i = 0;; i++) {
						if (i >= page.getBranchs().size()) {
							activity.adapter.setItems(activity.branchList);
							activity.totalCount = page.getItems();
							activity.startIndex = (1 + activity.startIndex);
							break;
						}
						activity.branchList.add((ContactInfo) page
								.getBranchs().get(i));
					}
				}
			} else if (page.code == 29) {
				// Code 29 opens page 1 with request code 2336 and shows no error toast.
				UiEnv.getInstance().openPageForResult(1,
						new Bundle(), 2336);
			} else {
				UiEnv.getInstance().showToast(activity, page.msg);
			}
		}
		this.activity.hasSearch = false;
		this.activity.loadMoreBar.setVisibility(View.GONE);
		this.activity.loadMoreEmptyBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCancelled() {
		// On cancel the footer returns to its idle state: the spinner is hidden and the empty bar
		// is shown.
		activity.loadMoreBar.setVisibility(View.GONE);
		activity.loadMoreEmptyBar.setVisibility(View.VISIBLE);
	}

	public BranchPage loadBranches(Void... params) {

		if (activity.payApi == null) {
			activity.payApi = AppEnv.getInstance().payApi;
		}

		BranchPage page = null;
		try {
			// Page numbers are one-based. The int sum is worked out before the string is joined,
			// so startIndex 0 asks for "1" and startIndex 3 asks for "4", not "13".
			page = activity.payApi
					.getBankBranches(activity.bankName, activity.city,
							activity.province, activity.searchName, 1
									+ activity.startIndex + "", "20");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return page;
	}

	@Override
	public void onResult(BranchPage result) {
		showBranches(result);
	}

	@Override
	public BranchPage doInBackground(Void... params) {
		return loadBranches(params);
	}

}
