/*
 * Click handler that closes the bank branch list screen by finishing the activity it was built
 * with, so no result is set.
 */
package com.lanlador.framework.pay.ui.bus.utilpage;

import android.view.View;

class BankBranchBackListener implements View.OnClickListener {
	final BankBranchListActivity activity;

	BankBranchBackListener(BankBranchListActivity branchListActivity) {
		this.activity = branchListActivity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
