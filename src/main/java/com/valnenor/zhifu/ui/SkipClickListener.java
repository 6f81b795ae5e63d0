/*
 * Splash-screen tap handler that first sets isLoading, so a pending SplashTask result no longer
 * routes. It then takes the same route SplashTask would: it shows the banner when the guide has
 * not been shown for this version and autoScroll is on, and loads config otherwise.
 */
package com.valnenor.zhifu.ui;

import android.view.View;

import com.lanlador.framework.pay.core.AppEnv;

class SkipClickListener implements View.OnClickListener {

    final SplashTask task;

    SkipClickListener(SplashTask t) {
        this.task = t;
    }

    @Override
    public void onClick(View arg0) {
        task.activity.isLoading = true;
        if ("".equals(task.activity.configLoader.getLastShowguideAppversion())
                && task.activity.autoScroll) {
            task.activity.initBanner();
        } else if (!task.activity.configLoader.getLastShowguideAppversion().equals(AppEnv.getInstance().appVersion)
                && task.activity.autoScroll) {
            task.activity.initBanner();
        } else {
            task.activity.loadConfig();
        }
    }
}
