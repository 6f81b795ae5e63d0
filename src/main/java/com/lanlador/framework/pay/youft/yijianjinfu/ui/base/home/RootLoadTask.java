/*
 * Checks for an app update at launch and decides between continuing to the splash flow and showing
 * an update dialog. doInBackground calls requestRoot, which calls checkUpdate with the app key and
 * the installed version name. handleRootResult then sets AppEnv.updateState and either starts a
 * RootSplashTask or shows the message dialog with the release note and download URL.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.os.AsyncTask;

import com.lanlador.framework.http.MessageException;
import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.helper.PayUtils;
import com.lanlador.framework.pay.model.VersionInfo;
import com.lanlador.framework.pay.youft.yijianjinfu.listener.BottomBarHolder;

import org.json.JSONException;

class RootLoadTask extends AsyncTask
{
	final RootActivity activity;
  RootLoadTask(RootActivity paramRootActivity)
  {
	  activity=paramRootActivity;
	  
  }

  protected VersionInfo requestRoot(Void... paramVarArgs)
  {
    VersionInfo versionInfo = null;
    if (activity.settings == null)
    	activity.settings = AppEnv.getInstance().payApi;

   
    try
    {
      versionInfo = activity.settings.checkUpdate(AppEnv.getInstance().appKey, PayUtils.getVersionName(activity));
      return versionInfo;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      return versionInfo;
    }
    catch (MessageException e)
    {
      e.printStackTrace();
    }
    return versionInfo;
  }

  protected void handleRootResult(VersionInfo paramVersionInfo)
  {
    super.onPostExecute(paramVersionInfo);
    // A failed call (null) or code -1 continues to the splash task, even when started is already
    // set.
    if ((paramVersionInfo == null) || (paramVersionInfo.code == -1))
    {
      new RootSplashTask(activity).execute(new Void[0]);
      return;
    }
    // Once PayClickListener has set started, any later successful result is ignored.
    if (activity.started)
      return;
    if (!paramVersionInfo.isSuccess())
    {
      if (paramVersionInfo.code == 29)
      {
        new RootSplashTask(activity).execute(new Void[0]);
        return;
      }
      new RootSplashTask(activity).execute(new Void[0]);
      return;
    }
    activity.taskHolder = paramVersionInfo;
    // When the server reports the current version as final, updateState is set to 0 and launch
    // continues.
    if (paramVersionInfo.isFinalVersion())
    {
      
      AppEnv.getInstance().updateState=0 ;
      new RootSplashTask(activity).execute(new Void[0]);
      return;
    }
    
    if (!PayUtils.isNewerVersion(activity, paramVersionInfo.getFinalVersion()))
    {
      new RootSplashTask(activity).execute(new Void[0]);
      return;
    }
    
    // A forced update sets state 2 and shows the dialog without starting the splash task, so
    // launch stops there.
    if (paramVersionInfo.isEnforceUpdate())
    {
      AppEnv.getInstance().updateState=2;
      BottomBarHolder.getInstance().showMessageDialog(AppEnv.getInstance().screenWidth, paramVersionInfo.isEnforceUpdate(), paramVersionInfo.getMomo(), paramVersionInfo.getDownloadUrl());
      return;
    }
    
    // An optional update whose version the loader already holds skips the dialog and sets state 3.
    // Otherwise the version is saved first, so the dialog appears only once for each new version,
    // with state 1.
    if (activity.loader.getVersion().equals(paramVersionInfo.getFinalVersion()))
    {
      AppEnv.getInstance().updateState=3;
      new RootSplashTask(activity).execute(new Void[0]);
      return;
    }
   
    AppEnv.getInstance().updateState=1;
    activity.loader.setVersion(paramVersionInfo.getFinalVersion());
    BottomBarHolder.getInstance().showMessageDialog(AppEnv.getInstance().screenWidth, paramVersionInfo.isEnforceUpdate(), paramVersionInfo.getMomo(), paramVersionInfo.getDownloadUrl());
  }

 
  @Override
	protected Object doInBackground(Object... arg0) {
	  return requestRoot(new Void[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
  	handleRootResult((VersionInfo)result);
	}
}
