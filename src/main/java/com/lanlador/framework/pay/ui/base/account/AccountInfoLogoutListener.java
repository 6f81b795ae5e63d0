package com.lanlador.framework.pay.ui.base.account;

import android.app.Activity;
import android.content.DialogInterface;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.model.MemberInfo;

/**
 * Confirm handler for the unbind dialog: clears the terminal binding, saves the user record, then
 * moves to page 4.
 */
class AccountInfoLogoutListener implements DialogInterface.OnClickListener {
	final AccountInfoActivity activity;

	AccountInfoLogoutListener(AccountInfoActivity paramAccountInfoActivity) {
		activity = paramAccountInfoActivity;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// The three terminal fields are cleared on the shared member info first, so the copied
		// record below saves them as empty.
		AppEnv.getInstance().memberInfo.setPosId("");
		AppEnv.getInstance().memberInfo.setTermId("");
		AppEnv.getInstance().memberInfo.setTermMac("");
		// Only these five fields are copied into the saved record; other member data is not passed
		// to saveUser.
		MemberInfo localMemberInfo = new MemberInfo();
		localMemberInfo.setTermId(AppEnv.getInstance().memberInfo.getTermId());
		localMemberInfo.setTermMac(AppEnv.getInstance().memberInfo.getTermMac());
		localMemberInfo.setPosId(AppEnv.getInstance().memberInfo.getPosId());
		localMemberInfo.setIsSave(AppEnv.getInstance().memberInfo.getIsSave());
		localMemberInfo.setPhone(AppEnv.getInstance().memberInfo.getPhone());
		new PayDatabase(activity).saveUser(localMemberInfo);
		// Page 4 is started before the page under key 10 and this activity are finished, so a page
		// is still on screen during the switch.
		UiEnv.getInstance().startPage(4, null);
		Activity localActivity = UiEnv.getInstance().findActivity(Integer.valueOf(10));
		if (localActivity != null) {
			localActivity.finish();
		}
		activity.finish();
	}
}
