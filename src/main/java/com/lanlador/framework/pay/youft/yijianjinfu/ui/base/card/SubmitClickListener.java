/*
 * Handles the photo screen's buttons, whose Integer tag picks the action. Tag 1 checks the
 * agreement box and the card number fields and then starts CardPhotoSubmitTask; tag 2 closes the
 * screen. Each failed check shows one toast and returns, so only the first problem found is
 * reported.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.card;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.youft.yijianjinfu.R;

class SubmitClickListener implements OnClickListener {
	final CardIdentityPhotoActivity activity;

	SubmitClickListener(CardIdentityPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (((Integer) view.getTag()) == 1) {
			// 是否同意银行卡认证协议
			if(!activity.checked){
				UiEnv.getInstance().showToast(
						activity, "未同意银行卡认证协议无法提交");
				return;
			}
					
			// A field containing any space fails here, but a field of only spaces trims to empty
			// and passes this check.
			if(!activity.cardNumberEdit1.getText().toString().trim().equals("") && activity.cardNumberEdit1.getText().toString().indexOf(" ")>-1){
				UiEnv.getInstance().showToast(activity, "银行卡卡号不能有空格");
				return;
			}
			if(!activity.cardNumberEdit2.getText().toString().trim().equals("") && activity.cardNumberEdit2.getText().toString().indexOf(" ")>-1){
				UiEnv.getInstance().showToast(activity, "银行卡卡号不能有空格");
				return;
			}
					
			// A stored card number longer than 10 characters and all digits (not one the reader
			// masks) counts as already bound, and only the second field is compared with it.
			if (activity.cardInfo != null && activity.cardInfo.getMaskedPAN() != null && activity.cardInfo.getMaskedPAN().length() > 10
					&& activity.cardInfo.getMaskedPAN().matches("\\d+")) {
				// 已经绑定银行卡
				if (!activity.cardInfo.getMaskedPAN().equals(
						activity.cardNumberEdit2.getText().toString()
								.trim())) {
					UiEnv.getInstance().showToast(
							activity, "两次输入的卡号不匹配",
							"");
					return;
				}
			} else {
				// With no bound card, field two must be filled and must equal field one after
				// trimming. For example, an empty field one and "6222" in field two give the
				// mismatch toast.
				if (activity.cardNumberEdit2.getText().toString().trim()
						.equals("")) {
					UiEnv.getInstance().showToast(
							activity, "请输入银行卡卡号",
							"");
					return;
				} else {
					if (!activity.cardNumberEdit1.getText().toString().trim()
							.equals(
									activity.cardNumberEdit2.getText()
											.toString().trim())) {
						UiEnv.getInstance().showToast(
								activity, "两次输入的卡号不匹配",
								"");
						return;
					}
				}
			}
			// cardNo is set from the trimmed second field before the task starts, because the task
			// reads it in the background.
			activity.cardNo = activity.cardNumberEdit2.getText().toString()
					.trim();
			new CardPhotoSubmitTask(activity, activity, R.string.loading_com_lanlador_framework_pay,
					R.string.load_fail_com_lanlador_framework_pay).execute();
		} else if (((Integer) view.getTag()) == 2) {
			activity.finish();
		}
	}
}
