/*
 * Logout confirmation handler. It clears the global user's POS id, terminal id and terminal MAC,
 * saves a reduced MemberInfo to PayDatabase, opens page 4, then finishes the page registered under
 * 10 if present and finally the owning activity.
 */
package com.lanlador.framework.pay.ui.base.account;

import android.app.Activity;
import android.content.DialogInterface;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.model.MemberInfo;

class AccountInfoLogoutListener implements DialogInterface.OnClickListener {
	final AccountInfoActivity activity;

	AccountInfoLogoutListener(AccountInfoActivity paramAccountInfoActivity) {
		activity = paramAccountInfoActivity;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		AppEnv.getInstance().user.setPosId("");
		AppEnv.getInstance().user.setTermId("");
		AppEnv.getInstance().user.setTermMac("");
		// The three ids are read back after being set empty above, so these steps must stay after
		// the clearing; only the save flag and phone carry their earlier values.
		MemberInfo savedUser = new MemberInfo();
		savedUser.setTermId(AppEnv.getInstance().user.getTermId());
		savedUser.setTermMac(AppEnv.getInstance().user.getTermMac());
		savedUser.setPosId(AppEnv.getInstance().user.getPosId());
		savedUser.setIsSave(AppEnv.getInstance().user.getIsSave());
		savedUser.setPhone(AppEnv.getInstance().user.getPhone());
		new PayDatabase(activity).saveUser(savedUser);
		UiEnv.getInstance().openPage(4, null);
		Activity pageActivity = UiEnv.getInstance().getActivity(Integer.valueOf(10));
		if (pageActivity != null) {
			pageActivity.finish();
		}
		activity.finish();
	}
}
