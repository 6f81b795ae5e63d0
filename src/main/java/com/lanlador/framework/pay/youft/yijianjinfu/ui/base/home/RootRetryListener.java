/*
 * Records the current app version as the guide's last shown version, so RootSplashTask skips the
 * guide for it, then calls loadConfig.
 */
package com.lanlador.framework.pay.youft.yijianjinfu.ui.base.home;

import android.view.View;

import com.lanlador.framework.pay.core.AppEnv;

class RootRetryListener
  implements View.OnClickListener
{
  final RootActivity activity;

  RootRetryListener(RootActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.loader.setLastShowguideAppversion(AppEnv.getInstance().appVersion);
    this.activity.loadConfig();
  }
}
