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

/**
 * Logs in with the entered phone and password, then stores the member and routes to the next
 * screen.
 */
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
      this.activity.appSession = AppEnv.getInstance().api;
    try
    {
      // Reads the text fields on the worker thread. A JSON or message error gives null.
      memberInfo = this.activity.appSession.login(this.activity.telEdit.getText().toString(), this.activity.passwordEdit.getText().toString());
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
    // Code -1 and null are both shown as the generic load-failure message.
    if ((memberInfo == null) || (memberInfo.code == -1))
    {
      UiEnv.getInstance().showToast(this.activity, this.activity.getString(R.string.load_fail_com_lanlador_framework_pay));
      return;
    }
    // Code 0 means success. Any other code shows a server message, except 918, which asks the user
    // to register.
    if (memberInfo.code == 0)
    {
      AppEnv.getInstance().member.setToken(memberInfo.getToken());
      AppEnv.getInstance().member.setMemberId(memberInfo.getMemberId());
      AppEnv.getInstance().member.setPhone(memberInfo.getPhone());
      AppEnv.getInstance().member.setName(memberInfo.getName());
      AppEnv.getInstance().member.setExpiresIn(memberInfo.getExpiresIn());
      // The login time is stored in seconds to match expiresIn.
      AppEnv.getInstance().member.setTime(System.currentTimeMillis() / 1000L);
      AppEnv.getInstance().member.setState(memberInfo.getState());
      AppEnv.getInstance().member.setHeadUrl(memberInfo.getHeadUrl());
      AppEnv.getInstance().member.setMemo(memberInfo.getMemo());
      AppEnv.getInstance().member.setSubName(memberInfo.getSubName());
      AppEnv.getInstance().member.setStateMsg(memberInfo.getStateMsg());
      AppEnv.getInstance().member.setCard(memberInfo.getCard());
      // A bound card is only stored when it has a non-empty card number.
      if ((memberInfo.getCard() != null) && (memberInfo.getCard().getCardNo() != null) && (memberInfo.getCard().getCardNo().length() > 0))
        this.activity.balanceStore.saveBindCard(memberInfo.getCard(), String.valueOf(memberInfo.getMemberId()));
      if (this.activity.saveUserCheck.isChecked())
        AppEnv.getInstance().member.setIsSave(1);
      else
        AppEnv.getInstance().member.setIsSave(0);
      AppEnv.getInstance().member.setCityName(AppEnv.getInstance().cityName);
      // a different member logged in: forget the previous terminal binding
      if ((this.activity.balanceVisibility.getLastMemberId() != 0L) && (this.activity.balanceVisibility.getLastMemberId() != AppEnv.getInstance().member.getMemberId()))
      {
        AppEnv.getInstance().member.setTermId("");
        AppEnv.getInstance().member.setTermMac("");
        AppEnv.getInstance().member.setPosId("");
      }
      // Must come after the comparison above, or the member change would never be detected.
      this.activity.balanceVisibility.setLastMemberId(AppEnv.getInstance().member.getMemberId());
      this.activity.checkTelephone();
      // Only the terminal fields, the save flag, the city and the phone reach the database. The
      // token stays in memory.
      MemberInfo savedInfo = new MemberInfo();
      savedInfo.setTermId(AppEnv.getInstance().member.getTermId());
      savedInfo.setTermMac(AppEnv.getInstance().member.getTermMac());
      savedInfo.setPosId(AppEnv.getInstance().member.getPosId());
      savedInfo.setIsSave(AppEnv.getInstance().member.getIsSave());
      savedInfo.setCityName(AppEnv.getInstance().member.getCityName());
      savedInfo.setPhone(AppEnv.getInstance().member.getPhone());
      new PayDatabase(this.activity).saveUser(savedInfo);
      // Source 100 returns result 2320 and closes without opening any page.
      if (this.activity.fromActivity == 100)
      {
        this.activity.setResult(2320, new Intent());
        this.activity.finish();
        return;
      }
      // Any other non-zero source except 93 returns 2320. Sources 0 and 93 open page 8 instead.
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
  public void onTaskResult(Object result)
  {
    handleResult((MemberInfo) result);
  }

  @Override
  public Object doInBackground(Object... params)
  {
    return login((Void[]) params);
  }
}
