/*
 * Logs in with the phone and password just registered, inside an animated progress-dialog task.
 * The network call runs in doInBackground. onResult then copies a successful login into the shared
 * AppEnv user, saves any bound card, records the last member and stores a terminal snapshot in
 * PayDatabase. Every outcome opens page 89 with reg_result success and a login_result saying
 * whether login worked, then finishes RegisterActivity.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.account;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.model.MemberInfo;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class RegisterLoginTask  extends AnimDialogTask<Void, Void, MemberInfo>{

	final RegisterActivity activity;
	
	public RegisterLoginTask(RegisterActivity activity,Activity owner,
			int messageId, int errorMsgId) {
		super(owner, messageId, errorMsgId);
		this.activity = activity;
	}
	
	public MemberInfo loginAfterRegister(Void... params) {
		MemberInfo memberInfo = null;
		// The API client is taken from AppEnv only when the activity's userSession is still null.
		// The cached copy is then shared with the other register tasks.
		if (activity.userSession == null) {
			activity.userSession = AppEnv.getInstance().payApi;
		}
		try {
			// JSON and message errors are logged and leave memberInfo null, which the handler
			// treats as a failed login.
			memberInfo = activity.userSession.loginEnjoyfin(activity.phoneEdit.getText().toString(), 
					activity.passwordEdit.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (MessageException e) {
			e.printStackTrace();
		}
		return memberInfo;
	}
	
	public void handleLoginResult(MemberInfo memberInfo) {
			// A null result and code -1 share the generic failure branch. Code 0 is success; 918
			// and every other code are logged as failures.
			if ((memberInfo != null) && (memberInfo.code != -1)) {
				if (memberInfo.code == 0) {
					AppEnv.getInstance().user.setToken(memberInfo.getToken());
					AppEnv.getInstance().user.setMemberId(memberInfo.getMemberId());
					AppEnv.getInstance().user.setPhone(memberInfo.getPhone());
					AppEnv.getInstance().user.setName(memberInfo.getName());
					AppEnv.getInstance().user.setExpiresIn(memberInfo.getExpiresIn());
					// The login time is stored in whole seconds; for example, 12345678 ms becomes
					// 12345.
					AppEnv.getInstance().user.setTime(System.currentTimeMillis()/1000);
					AppEnv.getInstance().user.setState(memberInfo.getState());
					AppEnv.getInstance().user.setHeadUrl(memberInfo.getHeadUrl());
					AppEnv.getInstance().user.setMemo(memberInfo.getMemo());
					AppEnv.getInstance().user.setState(memberInfo.getState());
					AppEnv.getInstance().user.setStateMsg(memberInfo.getStateMsg());
					AppEnv.getInstance().user.setCard(memberInfo.getCard());
					// The card is saved through the helper, keyed by the member ID as a string,
					// only when it exists and has a non-empty card number.
					if(memberInfo.getCard()!=null&&memberInfo.getCard().getCardNumber()!=null&&memberInfo.getCard().getCardNumber().length()>0)
						activity.helper.saveBindCard(memberInfo.getCard(),String.valueOf(memberInfo.getMemberId()));
					AppEnv.getInstance().user.setExpiresIn(AppEnv.getInstance().user.getExpiresIn());
					// A stored last user of 0 counts as none, so the first login keeps the
					// terminal fields. A different stored member ID clears termId, termMac and
					// posId.
					if((activity.utilHelper.getLastUser()!=0) && (activity.utilHelper.getLastUser()!=AppEnv.getInstance().user.getMemberId())){//检测是否切换了账户
						AppEnv.getInstance().user.setTermId("");
						AppEnv.getInstance().user.setTermMac("");
						AppEnv.getInstance().user.setPosId("");
					}
					// The last user has to be written after the comparison above; writing it first
					// would make the switch undetectable.
					activity.utilHelper.setLastUser(AppEnv.getInstance().user.getMemberId());
					activity.checkPhone();
					// This fresh MemberInfo gets only the terminal, save flag, city and phone
					// values before PayDatabase saves it.
					MemberInfo currentMember = new MemberInfo();
					currentMember.setTermId(AppEnv.getInstance().user.getTermId());
					currentMember.setTermMac(AppEnv.getInstance().user.getTermMac());
					currentMember.setPosId(AppEnv.getInstance().user.getPosId());
					currentMember.setIsSave(AppEnv.getInstance().user.getIsSave());
					currentMember.setCityName(AppEnv.getInstance().user.getCityName());
					currentMember.setPhone(AppEnv.getInstance().user.getPhone());
					PayDatabase db = new PayDatabase(activity);
					db.saveUser(currentMember);
					
					Bundle param = new Bundle();
					param.putString("reg_result", "success");
					param.putString("login_result", "success");
					BottomBarHolder.getInstance().openPage(89,param);
					activity.finish();
				} else if (memberInfo.code == 918) {
					Log.d("RegisterActivity", "无法登录，请注册");
					Bundle param = new Bundle();
					param.putString("reg_result", "success");
					param.putString("login_result", "fail");
					BottomBarHolder.getInstance().openPage(89,param);
					activity.finish();
				} else {
					Log.d("RegisterActivity", memberInfo.msg);
					Bundle param = new Bundle();
					param.putString("reg_result", "success");
					param.putString("login_result", "fail");
					BottomBarHolder.getInstance().openPage(89,param);
					activity.finish();
				}
			} else {
				Log.d("RegisterActivity", activity.getString(R.string.load_fail_com_lanlador_framework_pay));
				Bundle param = new Bundle();
				param.putString("reg_result", "success");
				param.putString("login_result", "fail");
				BottomBarHolder.getInstance().openPage(89,param);
				activity.finish();
			}
	}

	@Override
	public void onResult(MemberInfo result) {
		handleLoginResult(result);
	}

	@Override
	public MemberInfo doInBackground(Void... params) {
		return loginAfterRegister(params);
	}
}
