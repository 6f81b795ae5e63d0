/*
 * Click handler for GatheringActivity that hides its loadingDialog, then opens page 84 with a
 * title for payment bank card verification.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.bus.prsnfinance.prsngetfund;

import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.pay.core.UiEnv;

class GatheringBankCertListener implements View.OnClickListener {

	final GatheringActivity activity;

	GatheringBankCertListener(GatheringActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingDialog.hide();
		Bundle b = new Bundle();
		b.putString("title", "付款银行卡认证");
		UiEnv.getInstance().openPage(84, b);
	}
}
