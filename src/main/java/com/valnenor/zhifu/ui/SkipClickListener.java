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
        // Set first so the splash task's later onPostExecute does nothing and cannot navigate a
        // second time.
        task.activity.isLoading = true;
        if ("".equals(task.activity.configLoader.getGuideVersion())
                && task.activity.autoScroll) {
            task.activity.initBanner();
        } else if (!task.activity.configLoader.getGuideVersion().equals(AppEnv.getInstance().versionName)
                && task.activity.autoScroll) {
            task.activity.initBanner();
        } else {
            task.activity.loadConfig();
        }
    }
}
