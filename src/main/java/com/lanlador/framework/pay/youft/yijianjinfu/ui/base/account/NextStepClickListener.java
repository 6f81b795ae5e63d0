/*
 * Checks the name and ID number typed into the owning activity. When both pass and readyState is
 * 1, it opens page 1008 with them under member_name and people_id; otherwise it shows a toast and
 * stops at the first failing check.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import com.lanlador.framework.pay.core.UiEnv;
import android.os.Bundle;
import android.view.View;

import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.util.IdCardUtils;

class NextStepClickListener implements View.OnClickListener {
	final RealIdentityAuthActivity activity;
	
	NextStepClickListener( RealIdentityAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The name must be two or more CJK characters, or CJK runs joined by one of the characters
		// ·, | or @.
		if (activity.nameEdit.getText().toString().length() == 0 
				|| !PayUtils.matchesRegex(activity.nameEdit.getText().toString(), "^(?:[\u4e00-\u9fa5]{2,}|[\u4e00-\u9fa5]+(?:[·|@][\u4e00-\u9fa5]+)+)$")) {
			UiEnv.getInstance().showToast(activity, "姓名输入不正确,请输入汉字");
			return;
		}
		if (activity.idNoEdit.getText().toString().length() == 0 
				|| !IdCardUtils.isValidIdNumber(activity.idNoEdit.getText().toString().trim())) {
			UiEnv.getInstance().showToast(activity, "身份证号码不正确");
			return;
		}
		if (activity.readyState == 1) {
			Bundle data = new Bundle();
			data.putString("member_name", activity.nameEdit.getText().toString());
			// The ID is trimmed only for the check above; the bundle carries the text as typed.
			data.putString("people_id", activity.idNoEdit.getText().toString());
			
			UiEnv.getInstance().openPage(1008, data);
		} else {
			UiEnv.getInstance().showToast(activity, "请完善信息");
		}
	}
}
