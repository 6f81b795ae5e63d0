/*
 * Positive-button handler of the delete confirmation on SubmitBankcardActivity. It removes the
 * shown card from the local bind history for the current member. It then opens success page 39
 * with type 3 and a deletion message and finishes the screen; no server call is made here.
 */
package com.lanlador.framework.pay.ui.base.card;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;

import com.lanlador.framework.pay.commui.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

class SubmitBankcardDeleteListener implements OnClickListener {
	final SubmitBankcardActivity activity;

	SubmitBankcardDeleteListener(SubmitBankcardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.cardStore.deleteBindCard(this.activity.cardInfo,
				String.valueOf(AppEnv.getInstance().user.getMemberId()));
		Bundle bundle = new Bundle();
		bundle.putString("result", this.activity.getResources().getString(
				R.string.cardmanage_com_lanlador_framework_pay));
		bundle.putString("suceessdetail", "历史绑定银行账户删除成功");
		bundle.putInt("type", 3);
		UiEnv.getInstance().openPage(39, bundle);
		this.activity.finish();
	}
}
