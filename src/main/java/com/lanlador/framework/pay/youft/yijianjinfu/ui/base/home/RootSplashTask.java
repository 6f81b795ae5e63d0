/*
 * Runs the splash step: it opens the database and waits adDelay milliseconds in the background.
 * Then, if the activity's started flag is false, it shows the guide pages or loads the config.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.os.AsyncTask;

import com.lanlador.framework.pay.core.AppEnv;
import com.lanlador.framework.pay.helper.PayUtils;

class RootSplashTask extends AsyncTask<Void, Void, Void>
{
  final RootActivity activity;

  RootSplashTask(RootActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  protected void onPreExecute()
  {
    this.activity.rootLayout.setOnClickListener(new PayClickListener(this));
  }

  protected Void showSplash(Void... params)
  {
    PayUtils.openDatabase(this.activity, this.activity.loader);
    try
    {
      // If the sleep is interrupted, the wait ends early and the task still goes on to
      // onPostExecute.
      Thread.sleep(this.activity.adDelay);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
    return null;
  }

  protected void onSplashFinished(Void result)
  {
    super.onPostExecute(result);
    this.activity.rootLayout.setClickable(false);
    if (!this.activity.started)
    {
      // The guide appears only while scrolling is true and the last shown guide version is empty
      // or differs from the app version, for example last "2.0" against "2.1". Otherwise
      // loadConfig runs.
      if (("".equals(this.activity.loader.getLastShowguideAppversion())) && (this.activity.scrolling))
        this.activity.initGuidePages();
      else if ((!this.activity.loader.getLastShowguideAppversion().equals(AppEnv.getInstance().appVersion)) && (this.activity.scrolling))
        this.activity.initGuidePages();
      else
        this.activity.loadConfig();
    }
  }

  @Override
  protected Void doInBackground(Void... params)
  {
    return showSplash(params);
  }

  @Override
  protected void onPostExecute(Void result)
  {
    onSplashFinished(result);
  }
}
