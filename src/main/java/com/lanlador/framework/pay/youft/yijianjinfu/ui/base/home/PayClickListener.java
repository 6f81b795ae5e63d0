/*
 * Handles the splash screen click. It marks the activity as started, then opens the guide pages
 * when scrolling is set and the stored guide version is empty or differs from appVersion.
 * Otherwise it goes straight to loadConfig.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.view.View;

import com.lanlador.framework.pay.core.AppEnv;

class PayClickListener
 implements View.OnClickListener
{
  final RootSplashTask task;
  PayClickListener(RootSplashTask paramRootSplashTask)
  {
    task = paramRootSplashTask;
  }

  public void onClick(View paramView)
  {
	task.activity.started=true;
    if ((("".equals(task.activity.loader.getLastShowguideAppversion())) && (task.activity.scrolling)) || (!task.activity.loader.getLastShowguideAppversion().equals(AppEnv.getInstance().appVersion)) && (task.activity.scrolling))
    {
      task.activity.initGuidePages();
      return;
    }
    task.activity.loadConfig();
  }
}
