/*
 * Asks the server whether a newer app version exists, sending the app key and the installed
 * version name, and reacts on the UI thread. A successful reply is kept in the activity's
 * dataStore for MoreDownloadHandler and leads either to an up-to-date toast or to an update
 * dialog. Code 29 opens page 1, and other errors show the server message.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.app.Activity;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.core.UiEnv;
import com.lanlador.framework.pay.model.VersionInfo;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.youft.yijianjinfu.R;
import com.lanlador.framework.widget.AnimDialogTask;

import org.json.JSONException;

class MoreVersionCheckTask extends AnimDialogTask
{
  final MoreActivity activity;

  public MoreVersionCheckTask(MoreActivity activity, Activity owner, int loadingRes, int failRes)
  {
    super(owner, loadingRes, failRes);
    this.activity = activity;
  }

  public VersionInfo checkVersion(Void... params)
  {
    VersionInfo versionInfo = null;
    // payApi is filled lazily from AppEnv, so the first check also sets it on the activity.
    if (this.activity.payApi == null)
      this.activity.payApi = AppEnv.getInstance().payApi;
    try
    {
      versionInfo = this.activity.payApi.checkUpdate(AppEnv.getInstance().appKey, PayUtils.getVersionName(this.activity));
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    catch (MessageException e)
    {
      e.printStackTrace();
    }
    return versionInfo;
  }

  public void handleResult(VersionInfo versionInfo)
  {
    if ((versionInfo == null) || (versionInfo.code == -1))
    {
      UiEnv.getInstance().showToast(this.activity, this.activity.getString(R.string.load_fail_com_lanlador_framework_pay));
      return;
    }
    if (versionInfo.isSuccess())
    {
      this.activity.dataStore = versionInfo;
      // The update dialog appears only when the reply is not marked final and PayUtils judges its
      // final version newer than the installed one. In both other cases the same up-to-date toast
      // is shown.
      if (versionInfo.isFinalVersion())
        UiEnv.getInstance().showToast(this.activity, "当前已是最新版本", new Object[] { "" });
      else if (PayUtils.isNewerVersion(this.activity, versionInfo.getFinalVersion()))
        UiEnv.getInstance().showMessageDialog(AppEnv.getInstance().screenWidth, versionInfo.isEnforceUpdate(), versionInfo.getMomo(), versionInfo.getDownloadUrl());
      else
        UiEnv.getInstance().showToast(this.activity, "当前已是最新版本", new Object[] { "" });
    }
    else if (versionInfo.code == 29)
    {
      UiEnv.getInstance().openPage(1, null);
    }
    else
    {
      UiEnv.getInstance().showToast(this.activity, versionInfo.msg);
    }
  }

  @Override
  public void onResult(Object result)
  {
    handleResult((VersionInfo) result);
  }

  @Override
  public Object doInBackground(Object... params)
  {
    return checkVersion(new Void[0]);
  }
}
