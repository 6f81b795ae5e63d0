/*
 * Performs the phone-and-password login in the background through the activity's shared appSession
 * and applies the reply on the UI thread via onResult. A successful reply is copied into the
 * global AppEnv user, and the bound card is saved when it has a number. Terminal fields are reset
 * if a different member logs in, and a reduced MemberInfo is written to PayDatabase before the
 * screen closes. Code 918 and other failures only show a toast.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.app.Activity;
import android.content.Intent;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.model.MemberInfo;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class LoginTask extends AnimDialogTask
{
  final LoginUserActivity activity;

  public LoginTask(LoginUserActivity activity, Activity owner, int loadingRes, int failRes)
  {
    super(owner, loadingRes, failRes);
    this.activity = activity;
  }

  public MemberInfo login(Void... params)
  {
    MemberInfo memberInfo = null;
    if (this.activity.appSession == null)
      this.activity.appSession = AppEnv.getInstance().payApi;
    try
    {
      // The field texts are read on the background thread when the task runs, not at the moment
      // the button was pressed.
      memberInfo = this.activity.appSession.loginEnjoyfin(this.activity.telEdit.getText().toString(), this.activity.passwordEdit.getText().toString());
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    catch (MessageException e)
    {
      e.printStackTrace();
    }
    return memberInfo;
  }

  public void handleResult(MemberInfo memberInfo)
  {
    // A null result means login hit a JSON or message error. A code of -1 is treated the same way,
    // and both show the generic load-failure text.
    if ((memberInfo == null) || (memberInfo.code == -1))
    {
      UiEnv.getInstance().showToast(this.activity, this.activity.getString(R.string.load_fail_com_lanlador_framework_pay));
      return;
    }
    if (memberInfo.code == 0)
    {
      AppEnv.getInstance().user.setToken(memberInfo.getToken());
      AppEnv.getInstance().user.setMemberId(memberInfo.getMemberId());
      AppEnv.getInstance().user.setPhone(memberInfo.getPhone());
      AppEnv.getInstance().user.setName(memberInfo.getName());
      AppEnv.getInstance().user.setExpiresIn(memberInfo.getExpiresIn());
      // The login time is stored in whole seconds, for example 12,345,678 ms becomes 12,345.
      AppEnv.getInstance().user.setTime(System.currentTimeMillis() / 1000L);
      AppEnv.getInstance().user.setState(memberInfo.getState());
      AppEnv.getInstance().user.setHeadUrl(memberInfo.getHeadUrl());
      AppEnv.getInstance().user.setMemo(memberInfo.getMemo());
      AppEnv.getInstance().user.setMerchantName(memberInfo.getMerchantName());
      AppEnv.getInstance().user.setStateMsg(memberInfo.getStateMsg());
      AppEnv.getInstance().user.setCard(memberInfo.getCard());
      if ((memberInfo.getCard() != null) && (memberInfo.getCard().getCardNumber() != null) && (memberInfo.getCard().getCardNumber().length() > 0))
        this.activity.balanceStore.saveBindCard(memberInfo.getCard(), String.valueOf(memberInfo.getMemberId()));
      if (this.activity.saveUserCheck.isChecked())
        AppEnv.getInstance().user.setIsSave(1);
      else
        AppEnv.getInstance().user.setIsSave(0);
      AppEnv.getInstance().user.setCityName(AppEnv.getInstance().locationCity);
      // a different member logged in: forget the previous terminal binding
      if ((this.activity.balanceVisibility.getLastUser() != 0L) && (this.activity.balanceVisibility.getLastUser() != AppEnv.getInstance().user.getMemberId()))
      {
        AppEnv.getInstance().user.setTermId("");
        AppEnv.getInstance().user.setTermMac("");
        AppEnv.getInstance().user.setPosId("");
      }
      this.activity.balanceVisibility.setLastUser(AppEnv.getInstance().user.getMemberId());
      this.activity.checkTelephone();
      // Only the terminal fields, save flag, city and phone are persisted. They are read after the
      // reset above, so a cleared binding is saved as well.
      MemberInfo savedInfo = new MemberInfo();
      savedInfo.setTermId(AppEnv.getInstance().user.getTermId());
      savedInfo.setTermMac(AppEnv.getInstance().user.getTermMac());
      savedInfo.setPosId(AppEnv.getInstance().user.getPosId());
      savedInfo.setIsSave(AppEnv.getInstance().user.getIsSave());
      savedInfo.setCityName(AppEnv.getInstance().user.getCityName());
      savedInfo.setPhone(AppEnv.getInstance().user.getPhone());
      new PayDatabase(this.activity).saveUser(savedInfo);
      if (this.activity.fromActivity == 100)
      {
        this.activity.setResult(2320, new Intent());
        this.activity.finish();
        return;
      }
      // fromActivity 100 has already returned above. Any other non-zero value except 93 returns
      // result 2320 to the caller, while 0 or 93 opens page 8 instead.
      if ((this.activity.fromActivity != 0) && (this.activity.fromActivity != 93))
        this.activity.setResult(2320, new Intent());
      else
        UiEnv.getInstance().openPage(8, null);
      this.activity.finish();
    }
    else if (memberInfo.code == 918)
    {
      UiEnv.getInstance().showToast(this.activity, "无法登录，请注册");
    }
    else
    {
      UiEnv.getInstance().showToast(this.activity, memberInfo.msg);
    }
  }

  @Override
  public void onResult(Object result)
  {
    handleResult((MemberInfo) result);
  }

  @Override
  public Object doInBackground(Object... params)
  {
    return login(new Void[0]);
  }
}
