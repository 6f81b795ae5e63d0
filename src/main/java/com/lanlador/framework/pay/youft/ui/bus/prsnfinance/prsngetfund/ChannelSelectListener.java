/*
 * Applies the channel the user picks in a dialog. It shows the chosen label, stores its index,
 * clears the fee, and fetches the fee again when a non-blank amount is present.
 */
package com.lanlador.framework.pay.youft.ui.bus.prsnfinance.prsngetfund;

import android.content.DialogInterface;

import com.lanlador.framework.pay.commui.youft.R;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;

/**
 * 收款通道选择<br>
 *
 */
class ChannelSelectListener implements DialogInterface.OnClickListener {

	private final SimplePrsnGetFundActivity activity;

	ChannelSelectListener(SimplePrsnGetFundActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {

		activity.collectionTypeView.setText(activity.collectionTypes[which]);
		// FetchFundTask and CreateOrderTask both read this index to choose their request variant,
		// so it must be set before the fetch below.
		activity.selectedTypeIndex = which;

		// 清空之前的费用
		activity.feeView.setText("");

		// 获取费用
		if (activity.amountEdit.getText().toString().trim().length() >= 1) {

			// A fee fetch needs a non-empty token. Without one, page 4 is opened for a result and
			// this screen finishes.
			if (AppEnv.getInstance().user.getToken() != null
					&& AppEnv.getInstance().user.getToken().length() != 0) {

				new FetchFundTask(activity, activity,
						R.string.loading_com_lanlador_framework_pay,
						R.string.load_fail_com_lanlador_framework_pay, true)
						.execute();
			} else {

				// 跳转登录界面
				UiEnv.getInstance().openPageForResult(4, null, 0);
				activity.finish();
			}
		}

	}
}
