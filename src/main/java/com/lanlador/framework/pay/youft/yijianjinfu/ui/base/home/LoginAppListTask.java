/*
 * Fetches the list of allowed terminal-number prefixes in the background and applies it on the UI
 * thread. On a good reply the prefixes go into AppEnv and are stored comma-joined through
 * balanceVisibility. If the saved user's posId matches none of them, the terminal binding is
 * cleared and persisted. After a failed request, the previously stored comma-joined list is split
 * back into AppEnv, so prefix checks still have data.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.os.AsyncTask;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.database.PayDatabase;
import com.lanlador.framework.pay.model.CsInfo;
import com.lanlador.framework.pay.model.MemberInfo;

import org.json.JSONException;

class LoginAppListTask extends AsyncTask<Void, Void, CsInfo>
{
  final LoginUserActivity activity;

  LoginAppListTask(LoginUserActivity activity)
  {
    super();
    this.activity = activity;
  }

  protected CsInfo loadCsInfo(Void... params)
  {
    CsInfo csInfo = null;
    if (this.activity.appSession == null)
      this.activity.appSession = AppEnv.getInstance().payApi;
    try
    {
      csInfo = this.activity.appSession.getCsInfo();
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    catch (MessageException e)
    {
      e.printStackTrace();
    }
    return csInfo;
  }

  protected void handleResult(CsInfo csInfo)
  {
    super.onPostExecute(csInfo);
    // Stops once the activity has been destroyed, so no state is touched afterwards.
    if (this.activity.isDestroyed)
      return;
    try
    {
      // A reply whose code is neither -1 nor 1 falls through without changing anything. The
      // stored-list fallback below runs only for a null reply or code -1.
      if ((csInfo != null) && (csInfo.code != -1))
      {
        if (csInfo.getCode() == 1)
        {
          AppEnv.getInstance().devicePrefixes = csInfo.getCsArray();
          String codes = "";
          // For {"A1","B2"} this builds "A1,B2,", and the trailing comma is cut to give "A1,B2".
          // An empty array gives an empty string, so nothing is stored.
          for (int i = 0; i < csInfo.getCsArray().length; i++)
            codes = codes + csInfo.getCsArray()[i] + ",";
          if ((codes != null) && (codes.length() > 0))
          {
            // drop the trailing separator
            String joined = codes.substring(0, codes.length() - 1);
            this.activity.balanceVisibility.setCst(joined);
          }
          if (AppEnv.getInstance().user.getPosId() != null)
          {
            // With prefixes {"A1","B2"}, a posId of "B2901" returns here and keeps its binding. An
            // empty prefix array never returns, so the binding is cleared.
            for (int j = 0; j < csInfo.getCsArray().length; j++)
            {
              if (AppEnv.getInstance().user.getPosId().startsWith(csInfo.getCsArray()[j]))
                return;
            }
            // the stored terminal no longer matches any allowed prefix
            AppEnv.getInstance().user.setPosId("");
            AppEnv.getInstance().user.setTermId("");
            AppEnv.getInstance().user.setTermMac("");
            MemberInfo memberInfo = new MemberInfo();
            memberInfo.setTermId(AppEnv.getInstance().user.getTermId());
            memberInfo.setTermMac(AppEnv.getInstance().user.getTermMac());
            memberInfo.setPosId(AppEnv.getInstance().user.getPosId());
            memberInfo.setIsSave(AppEnv.getInstance().user.getIsSave());
            memberInfo.setPhone(AppEnv.getInstance().user.getPhone());
            new PayDatabase(this.activity).saveUser(memberInfo);
            return;
          }
          return;
        }
      }
      else if ((this.activity.balanceVisibility.getCst() != null) && (!this.activity.balanceVisibility.getCst().equals("")))
      {
        String[] savedCodes = this.activity.balanceVisibility.getCst().split(",");
        if ((savedCodes != null) && (savedCodes.length > 0))
          AppEnv.getInstance().devicePrefixes = savedCodes;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  protected CsInfo doInBackground(Void... params)
  {
    return loadCsInfo(params);
  }

  @Override
  protected void onPostExecute(CsInfo csInfo)
  {
    handleResult(csInfo);
  }
}
